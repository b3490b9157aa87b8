/*
 * Defines a line add-on from the inherited x and y to endX and endY, with its color, thickness,
 * transparency and dash settings. The end point is primitive and always has a value. The styling
 * numbers and isDashed are boxed, with null meaning unset, and the getters then report a thickness
 * of 1, a transparency of 255, a dash gap and length of 0, and not dashed.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.AddOnType;
import com.obvivio.birt.flash.gadgets.LineAddOn;

/**
 * Implementation of {@link LineAddOn}.
 */
public class LineAddOnImpl extends AddOnImpl implements LineAddOn
{

	protected String color;

	protected Integer dashGap;

	protected Integer dashLength;

	/**
	 * Together with endY, this is the far end of the line; the start point is the x and y held in
	 * AddOnImpl.
	 */
	protected double endX;

	protected double endY;

	protected Integer thickness;

	protected Integer transparency;

	protected Boolean isDashed;

	public LineAddOnImpl( )
	{
		super( );
		addOnType = AddOnType.LINE;
	}

	public String getColor( )
	{
		return color;
	}

	public int getDashGap( )
	{
		return dashGap == null ? 0 : dashGap;
	}

	public boolean isSetDashGap( )
	{
		return dashGap != null;
	}

	public int getDashLength( )
	{
		return dashLength == null ? 0 : dashLength;
	}

	public boolean isSetDashLength( )
	{
		return dashLength != null;
	}

	public double getEndX( )
	{
		return endX;
	}

	public double getEndY( )
	{
		return endY;
	}

	public int getThickness( )
	{
		return thickness == null ? 1 : thickness;
	}

	public boolean isSetThickness( )
	{
		return thickness != null;
	}

	public int getTransparency( )
	{
		return transparency == null ? 255 : transparency;
	}

	public boolean isSetTransparency( )
	{
		return transparency != null;
	}

	/**
	 * Reports false while unset. An untouched line is therefore solid, with a thickness of 1 and a
	 * transparency of 255.
	 */
	public boolean isIsDashed( )
	{
		return isDashed == null ? false : isDashed;
	}

	public boolean isSetIsDashed( )
	{
		return isDashed != null;
	}
}
