/*
 * Holds the border, fill, gradient and size settings of a meter needle base pivot. Border
 * thickness, border transparency and size are nullable and read as 1, 255 and 0 when unset, with
 * isSet methods telling stored values from defaults. The colors and the gradient come back as
 * stored and may be null.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.Gradient;
import com.obvivio.birt.flash.gadgets.MeterNeedleBasePivot;

/**
 * Implementation of {@link MeterNeedleBasePivot}.
 */
public class MeterNeedleBasePivotImpl extends GadgetObjectImpl implements MeterNeedleBasePivot
{

	protected String borderColor;

	protected Integer borderThickness;

	protected Integer borderTransparency;

	protected String fillColor;

	protected Gradient gradient;

	protected Integer size;

	protected boolean showBorder = false;

	/**
	 * Both flags are plain booleans starting false and have no isSet counterpart, so a stored
	 * false looks the same as the default.
	 */
	protected boolean useGradient = false;

	public MeterNeedleBasePivotImpl( )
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

	public Gradient getGradient( )
	{
		return gradient;
	}

	public int getSize( )
	{
		return size == null ? 0 : size;
	}

	public boolean isSetSize( )
	{
		return size != null;
	}

	public boolean isShowBorder( )
	{
		return showBorder;
	}

	public boolean isUseGradient( )
	{
		return useGradient;
	}
}
