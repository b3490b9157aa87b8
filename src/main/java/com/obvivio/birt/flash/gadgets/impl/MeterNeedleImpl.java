/*
 * Holds the look, position, value, tooltip, click target and script settings of one needle on a
 * meter. The width, border, size and extension numbers are nullable and read as defaults when
 * unset. The default is 0, except border thickness at 1 and border transparency at 255, and isSet
 * methods show whether a value was stored. value, valueX and valueY are kept as strings and
 * returned unparsed.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.MeterNeedle;
import com.obvivio.birt.flash.gadgets.URLValue;

/**
 * Implementation of {@link MeterNeedle}.
 */
public class MeterNeedleImpl extends GadgetObjectImpl implements MeterNeedle
{

	protected String backgroundColor;

	protected Integer baseWidth;

	protected String borderColor;

	protected Integer borderThickness;

	protected Integer borderTransparency;

	protected URLValue clickURL;

	/**
	 * Reads as 0 when unset, like baseWidth, topWidth and size.
	 */
	protected Integer rearExtension;

	protected String script;

	protected Integer size;

	protected String toolText;

	protected Integer topWidth;

	protected String value;

	protected String valueX;

	protected String valueY;

	/**
	 * A plain boolean starting false; it and script are stored independently, so a script may be
	 * present while this flag is false.
	 */
	protected boolean invokeScript;

	/**
	 * Starts true; unlike showValue below, it is a primitive, so it has no unset state.
	 */
	protected boolean showTooltextValue = true;

	protected Boolean showValue;

	public MeterNeedleImpl( )
	{
		super( );
	}

	public String getBackgroundColor( )
	{
		return backgroundColor;
	}

	public void setBackgroundColor( String backgroundColor )
	{
		this.backgroundColor = backgroundColor;
	}

	public int getBaseWidth( )
	{
		return baseWidth == null ? 0 : baseWidth;
	}

	public boolean isSetBaseWidth( )
	{
		return baseWidth != null;
	}

	public String getBorderColor( )
	{
		return borderColor;
	}

	public int getBorderThickness( )
	{
		return borderThickness == null ? 1 : borderThickness;
	}

	public boolean isSetBorderThickness( )
	{
		return borderThickness != null;
	}

	public int getBorderTransparency( )
	{
		return borderTransparency == null ? 255 : borderTransparency;
	}

	public boolean isSetBorderTransparency( )
	{
		return borderTransparency != null;
	}

	public URLValue getClickURL( )
	{
		return clickURL;
	}

	public void setClickURL( URLValue clickURL )
	{
		this.clickURL = clickURL;
	}

	public int getRearExtension( )
	{
		return rearExtension == null ? 0 : rearExtension;
	}

	public boolean isSetRearExtension( )
	{
		return rearExtension != null;
	}

	public String getScript( )
	{
		return script;
	}

	public int getSize( )
	{
		return size == null ? 0 : size;
	}

	public boolean isSetSize( )
	{
		return size != null;
	}

	public String getToolText( )
	{
		return toolText;
	}

	public int getTopWidth( )
	{
		return topWidth == null ? 0 : topWidth;
	}

	public boolean isSetTopWidth( )
	{
		return topWidth != null;
	}

	public String getValue( )
	{
		return value;
	}

	/**
	 * Stored as given, with no parsing or validation; passing null clears it.
	 */
	public void setValue( String value )
	{
		this.value = value;
	}

	public String getValueX( )
	{
		return valueX;
	}

	public void setValueX( String valueX )
	{
		this.valueX = valueX;
	}

	public String getValueY( )
	{
		return valueY;
	}

	public void setValueY( String valueY )
	{
		this.valueY = valueY;
	}

	public boolean isInvokeScript( )
	{
		return invokeScript;
	}

	public void setShowTooltextValue( boolean showTooltextValue )
	{
		this.showTooltextValue = showTooltextValue;
	}

	public boolean isShowValue( )
	{
		// Unset reads as true; any setShowValue call stores a Boolean and makes isSetShowValue
		// return true.
		return showValue == null ? true : showValue;
	}

	public boolean isSetShowValue( )
	{
		return showValue != null;
	}

	public void setShowValue( boolean showValue )
	{
		this.showValue = showValue;
	}
}
