/*
 * A shape add-on with end coordinates, a rounding size and two shape flags, on top of the
 * inherited border and fill settings. All of its own fields are primitives with no unset state.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.AddOnType;
import com.obvivio.birt.flash.gadgets.RectangleAddOn;

/**
 * Implementation of {@link RectangleAddOn}.
 */
public class RectangleAddOnImpl extends ShapeAddOnImpl implements RectangleAddOn
{

	protected double endX;

	protected double endY;

	protected int roundingSize;

	protected boolean makeSquare = false;

	protected boolean showRoundCorners = false;

	public RectangleAddOnImpl( )
	{
		super( );
		// Tags the object as RECTANGLE after the parent constructors have run.
		addOnType = AddOnType.RECTANGLE;
	}

	public double getEndX( )
	{
		return endX;
	}

	public double getEndY( )
	{
		return endY;
	}

	public int getRoundingSize( )
	{
		return roundingSize;
	}

	public boolean isMakeSquare( )
	{
		return makeSquare;
	}

	public boolean isShowRoundCorners( )
	{
		return showRoundCorners;
	}
}
