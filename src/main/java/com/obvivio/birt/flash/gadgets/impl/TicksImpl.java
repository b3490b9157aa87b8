/*
 * Holds tick placement and labelling settings, with separate major and minor TickMark objects that
 * may be null. ticksOnRight is nullable, reading false when unset and exposing isSetTicksOnRight.
 * The other flags are plain booleans: the two inside-placement flags start false, and the show
 * flags and ticksBelowGauge start true.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.TickMark;
import com.obvivio.birt.flash.gadgets.Ticks;

/**
 * Implementation of {@link Ticks}.
 */
public class TicksImpl extends GadgetObjectImpl implements Ticks
{

	protected TickMark major;

	protected String maxLabel;

	protected String minLabel;

	protected TickMark minor;

	/**
	 * Nullable, so callers can tell an explicit false from no choice at all, though both read as
	 * false through isTicksOnRight.
	 */
	protected Boolean ticksOnRight;

	protected boolean placeTicksInside = false;

	protected boolean placeValuesInside = false;

	protected boolean showLimits = true;

	protected boolean showTickMarks = true;

	protected boolean showTickValues = true;

	protected boolean ticksBelowGauge = true;

	public TicksImpl( )
	{
		super( );
	}

	public TickMark getMajor( )
	{
		return major;
	}

	public String getMaxLabel( )
	{
		return maxLabel;
	}

	public String getMinLabel( )
	{
		return minLabel;
	}

	public TickMark getMinor( )
	{
		return minor;
	}

	public boolean isTicksOnRight( )
	{
		return ticksOnRight == null ? false : ticksOnRight;
	}

	public boolean isSetTicksOnRight( )
	{
		return ticksOnRight != null;
	}

	public boolean isPlaceTicksInside( )
	{
		return placeTicksInside;
	}

	public boolean isPlaceValuesInside( )
	{
		return placeValuesInside;
	}

	public boolean isShowLimits( )
	{
		return showLimits;
	}

	public boolean isShowTickMarks( )
	{
		return showTickMarks;
	}

	public boolean isShowTickValues( )
	{
		return showTickValues;
	}

	public boolean isTicksBelowGauge( )
	{
		return ticksBelowGauge;
	}
}
