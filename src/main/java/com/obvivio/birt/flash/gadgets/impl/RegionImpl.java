/*
 * Holds a labelled value range with a color. The start and end values are primitive doubles
 * starting at 0.0 and are returned as stored, with no ordering enforced between them.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.Region;

/**
 * Implementation of {@link Region}.
 */
public class RegionImpl extends GadgetObjectImpl implements Region
{

	protected String color;

	protected double endValue;

	protected String label;

	protected double startValue;

	public RegionImpl( )
	{
		super( );
	}

	public String getColor( )
	{
		return color;
	}

	public void setColor( String color )
	{
		this.color = color;
	}

	public double getEndValue( )
	{
		return endValue;
	}

	public String getLabel( )
	{
		return label;
	}

	public double getStartValue( )
	{
		return startValue;
	}
}
