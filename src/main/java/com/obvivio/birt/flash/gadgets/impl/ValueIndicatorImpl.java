/*
 * Holds the fill and border styling of a value indicator, keeping each numeric feature as a
 * nullable Integer where null means unset: each int getter turns null into a fixed default, and
 * the matching isSet method reports whether a value was ever given.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.ValueIndicator;

/**
 * Implementation of {@link ValueIndicator}.
 */
public class ValueIndicatorImpl extends GadgetObjectImpl implements ValueIndicator
{

	protected String borderColor;

	protected Integer borderTransparency;

	protected Integer borderWidth;

	protected String color;

	protected Integer transparency;

	protected Integer width;

	/**
	 * A plain boolean with no isSet method, so an explicit false cannot be told apart from the
	 * default.
	 */
	protected boolean showBorder = false;

	public ValueIndicatorImpl( )
	{
		super( );
	}

	public String getBorderColor( )
	{
		return borderColor;
	}

	public int getBorderTransparency( )
	{
		return borderTransparency == null ? 255 : borderTransparency;
	}

	public boolean isSetBorderTransparency( )
	{
		return borderTransparency != null;
	}

	public int getBorderWidth( )
	{
		return borderWidth == null ? 1 : borderWidth;
	}

	public boolean isSetBorderWidth( )
	{
		return borderWidth != null;
	}

	public String getColor( )
	{
		return color;
	}

	public int getTransparency( )
	{
		return transparency == null ? 255 : transparency;
	}

	public boolean isSetTransparency( )
	{
		return transparency != null;
	}

	public int getWidth( )
	{
		return width == null ? 0 : width;
	}

	public boolean isSetWidth( )
	{
		return width != null;
	}

	public boolean isShowBorder( )
	{
		return showBorder;
	}
}
