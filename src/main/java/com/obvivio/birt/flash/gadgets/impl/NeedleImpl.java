/*
 * Holds the border, fill, shape, size, tooltip, click target and script settings of one needle,
 * the element type of the linear gauge's needle list. Only the two transparencies are nullable,
 * reading 255 when unset and exposing isSet methods. Every other field is returned exactly as
 * stored.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.Needle;
import com.obvivio.birt.flash.gadgets.Shape;
import com.obvivio.birt.flash.gadgets.URLValue;

/**
 * Implementation of {@link Needle}.
 */
public class NeedleImpl extends GadgetObjectImpl implements Needle
{

	protected String borderColor;

	protected Integer borderTransparency;

	/**
	 * borderWidth and size are primitive ints, so they start at 0 and an explicit 0 cannot be told
	 * apart from unset.
	 */
	protected int borderWidth;

	protected URLValue clickURL;

	protected String fillColor;

	protected Integer fillTransparency;

	protected String script;

	/**
	 * Starts as TRIANGLE rather than null, so getShape returns a value before anything is
	 * assigned.
	 */
	protected Shape shape = Shape.TRIANGLE;

	protected int size;

	protected String tooltip;

	protected boolean invokeScript;

	public NeedleImpl( )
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
		return borderWidth;
	}

	public URLValue getClickURL( )
	{
		return clickURL;
	}

	public void setClickURL( URLValue clickURL )
	{
		this.clickURL = clickURL;
	}

	public String getFillColor( )
	{
		return fillColor;
	}

	public void setFillColor( String fillColor )
	{
		this.fillColor = fillColor;
	}

	public int getFillTransparency( )
	{
		return fillTransparency == null ? 255 : fillTransparency;
	}

	public boolean isSetFillTransparency( )
	{
		return fillTransparency != null;
	}

	public String getScript( )
	{
		return script;
	}

	public Shape getShape( )
	{
		return shape;
	}

	public int getSize( )
	{
		return size;
	}

	public String getTooltip( )
	{
		return tooltip;
	}

	public boolean isInvokeScript( )
	{
		return invokeScript;
	}
}
