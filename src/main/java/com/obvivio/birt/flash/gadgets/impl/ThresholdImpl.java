/*
 * Holds one threshold or trend zone: its value range, label, colors, arc and line geometry, marker
 * settings and display flags. Every numeric setting except markerRadius is nullable. When unset,
 * start, end, arc radii and length read 0 and line width reads 1, and isSet methods tell stored
 * values apart. The display flags are plain booleans with fixed starting values.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.Threshold;

/**
 * Implementation of {@link Threshold}.
 */
public class ThresholdImpl extends GadgetObjectImpl implements Threshold
{

	protected Integer arcInnerRadius;

	protected Integer arcOuterRadius;

	protected String borderColor;

	protected String color;

	/**
	 * Both ends are nullable Doubles, unlike RegionImpl's primitives, so an unset end reads as 0.0
	 * and isSetEndValue reports the difference.
	 */
	protected Double endValue;

	protected String label;

	protected Integer length;

	protected Integer lineWidth;

	protected String markerBorderColor;

	protected String markerColor;

	/**
	 * A primitive int starting at 0, so it has no unset state and no isSet method.
	 */
	protected int markerRadius;

	protected String markerTooltip;

	protected Double startValue;

	protected boolean isDashed = false;

	protected boolean isTrendZone = false;

	/**
	 * showBorder, showThreshold and showValue start true; the other display flags start false.
	 */
	protected boolean showBorder = true;

	protected boolean showMarker = false;

	protected boolean showThreshold = true;

	protected boolean showValue = true;

	protected boolean showValueInside = false;

	protected boolean showValueOnTop = false;

	public ThresholdImpl( )
	{
		super( );
	}

	public int getArcInnerRadius( )
	{
		return arcInnerRadius == null ? 0 : arcInnerRadius;
	}

	public boolean isSetArcInnerRadius( )
	{
		return arcInnerRadius != null;
	}

	public int getArcOuterRadius( )
	{
		return arcOuterRadius == null ? 0 : arcOuterRadius;
	}

	public boolean isSetArcOuterRadius( )
	{
		return arcOuterRadius != null;
	}

	public String getBorderColor( )
	{
		return borderColor;
	}

	public String getColor( )
	{
		return color;
	}

	/**
	 * Only color has a setter in this class; the other fields are read-only here.
	 */
	public void setColor( String color )
	{
		this.color = color;
	}

	public double getEndValue( )
	{
		return endValue == null ? 0 : endValue;
	}

	public boolean isSetEndValue( )
	{
		return endValue != null;
	}

	public String getLabel( )
	{
		return label;
	}

	public int getLength( )
	{
		return length == null ? 0 : length;
	}

	public boolean isSetLength( )
	{
		return length != null;
	}

	public int getLineWidth( )
	{
		// An unset line width reads as 1, while the other nullable numbers read 0.
		return lineWidth == null ? 1 : lineWidth;
	}

	public boolean isSetLineWidth( )
	{
		return lineWidth != null;
	}

	public String getMarkerBorderColor( )
	{
		return markerBorderColor;
	}

	public String getMarkerColor( )
	{
		return markerColor;
	}

	public int getMarkerRadius( )
	{
		return markerRadius;
	}

	public String getMarkerTooltip( )
	{
		return markerTooltip;
	}

	public double getStartValue( )
	{
		return startValue == null ? 0 : startValue;
	}

	public boolean isSetStartValue( )
	{
		return startValue != null;
	}

	public boolean isIsDashed( )
	{
		return isDashed;
	}

	public boolean isIsTrendZone( )
	{
		return isTrendZone;
	}

	public boolean isShowBorder( )
	{
		return showBorder;
	}

	public boolean isShowMarker( )
	{
		return showMarker;
	}

	public boolean isShowThreshold( )
	{
		return showThreshold;
	}

	public boolean isShowValue( )
	{
		return showValue;
	}

	public boolean isShowValueInside( )
	{
		return showValueInside;
	}

	public boolean isShowValueOnTop( )
	{
		return showValueOnTop;
	}
}
