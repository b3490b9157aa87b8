/*
 * Holds a thermometer's bulb radius, height, fill color and transparency, and a show-value flag.
 * Bulb radius and height read 0 and fill transparency reads 255 when unset, each with an isSet
 * method; showValue is a plain flag starting true.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.Thermometer;

/**
 * Implementation of {@link Thermometer}.
 */
public class ThermometerImpl extends GadgetObjectImpl implements Thermometer
{

	protected Integer bulbRadius;

	/**
	 * Returned as stored and may be null.
	 */
	protected String fillColor;

	protected Integer fillTransparency;

	protected Integer height;

	protected boolean showValue = true;

	public ThermometerImpl( )
	{
		super( );
	}

	public int getBulbRadius( )
	{
		return bulbRadius == null ? 0 : bulbRadius;
	}

	public boolean isSetBulbRadius( )
	{
		return bulbRadius != null;
	}

	public String getFillColor( )
	{
		return fillColor;
	}

	public int getFillTransparency( )
	{
		return fillTransparency == null ? 255 : fillTransparency;
	}

	public boolean isSetFillTransparency( )
	{
		return fillTransparency != null;
	}

	public int getHeight( )
	{
		return height == null ? 0 : height;
	}

	public boolean isSetHeight( )
	{
		return height != null;
	}

	public boolean isShowValue( )
	{
		return showValue;
	}
}
