/*
 * Holds a linear gauge's needle list and three display flags; showNeedleAbove and showNeedleValue
 * start true, showRoundCorners starts false.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.LinearGauge;
import com.obvivio.birt.flash.gadgets.Needle;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/**
 * Implementation of {@link LinearGauge}.
 */
public class LinearGaugeImpl extends GadgetObjectImpl implements LinearGauge
{

	/**
	 * getNeedle hands out this list itself, so callers fill or edit the needles through it; it
	 * starts empty rather than null.
	 */
	protected EList<Needle> needle = new BasicEList<Needle>( );

	protected boolean showNeedleAbove = true;

	protected boolean showNeedleValue = true;

	protected boolean showRoundCorners = false;

	public LinearGaugeImpl( )
	{
		super( );
	}

	public EList<Needle> getNeedle( )
	{
		return needle;
	}

	public boolean isShowNeedleAbove( )
	{
		return showNeedleAbove;
	}

	public boolean isShowNeedleValue( )
	{
		return showNeedleValue;
	}

	public boolean isShowRoundCorners( )
	{
		return showRoundCorners;
	}
}
