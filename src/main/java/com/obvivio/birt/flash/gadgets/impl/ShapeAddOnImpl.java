/*
 * Abstract base for shape add-ons, such as the polygon and rectangle ones, holding border, fill
 * and gradient settings. When unset, border thickness reads 1, both transparencies read 255 and
 * useGradient reads false, and each of these has an isSet method. showBorder is a plain flag
 * starting true. Subclasses call this constructor and then set their add-on type.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.Gradient;
import com.obvivio.birt.flash.gadgets.ShapeAddOn;

/**
 * Implementation of {@link ShapeAddOn}.
 */
public abstract class ShapeAddOnImpl extends AddOnImpl implements ShapeAddOn
{

	protected String borderColor;

	protected Integer borderThickness;

	protected Integer borderTransparency;

	protected String fillColor;

	protected Integer fillTransparency;

	protected Gradient gradient;

	protected Boolean useGradient;

	protected boolean showBorder = true;

	protected ShapeAddOnImpl( )
	{
		super( );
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

	public Gradient getGradient( )
	{
		return gradient;
	}

	public boolean isUseGradient( )
	{
		// useGradient and gradient are independent, so a gradient may be stored while this still
		// reads false.
		return useGradient == null ? false : useGradient;
	}

	public boolean isSetUseGradient( )
	{
		return useGradient != null;
	}

	public boolean isShowBorder( )
	{
		return showBorder;
	}
}
