/*
 * Holds a meter gauge's geometry, needle list, base pivot and two display flags. Numeric and flag
 * settings sit in nullable wrappers. Each getter swaps in a fixed default when the field is null,
 * and the paired isSet method reports whether a value was actually stored. Callers can therefore
 * tell an explicit value from a default even when the two are equal.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.Meter;
import com.obvivio.birt.flash.gadgets.MeterNeedle;
import com.obvivio.birt.flash.gadgets.MeterNeedleBasePivot;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/**
 * Implementation of {@link Meter}.
 */
public class MeterImpl extends GadgetObjectImpl implements Meter
{

	protected Integer centerX;

	protected Integer centerY;

	protected Integer endAngle;

	protected Integer innerRadius;

	protected MeterNeedleBasePivot needleBasePivot;

	protected EList<MeterNeedle> needles = new BasicEList<MeterNeedle>( );

	protected Integer outerRadius;

	protected Integer startAngle;

	protected Boolean showDialValue;

	protected Boolean showValueAboveNeedle;

	public MeterImpl( )
	{
		super( );
	}

	public int getCenterX( )
	{
		// An unset center reads as 50 on both axes; a stored 50 returns the same number, but
		// isSetCenterX then returns true.
		return centerX == null ? 50 : centerX;
	}

	public boolean isSetCenterX( )
	{
		return centerX != null;
	}

	public int getCenterY( )
	{
		return centerY == null ? 50 : centerY;
	}

	public boolean isSetCenterY( )
	{
		return centerY != null;
	}

	public int getEndAngle( )
	{
		return endAngle == null ? 0 : endAngle;
	}

	public boolean isSetEndAngle( )
	{
		return endAngle != null;
	}

	public int getInnerRadius( )
	{
		return innerRadius == null ? 0 : innerRadius;
	}

	public boolean isSetInnerRadius( )
	{
		return innerRadius != null;
	}

	public MeterNeedleBasePivot getNeedleBasePivot( )
	{
		return needleBasePivot;
	}

	public EList<MeterNeedle> getNeedles( )
	{
		return needles;
	}

	public int getOuterRadius( )
	{
		// Unset radii read as inner 0 and outer 100.
		return outerRadius == null ? 100 : outerRadius;
	}

	public boolean isSetOuterRadius( )
	{
		return outerRadius != null;
	}

	public int getStartAngle( )
	{
		// Unset angles read as start 180 and end 0.
		return startAngle == null ? 180 : startAngle;
	}

	public boolean isSetStartAngle( )
	{
		return startAngle != null;
	}

	public boolean isShowDialValue( )
	{
		return showDialValue == null ? false : showDialValue;
	}

	public boolean isSetShowDialValue( )
	{
		return showDialValue != null;
	}

	public void setShowDialValue( boolean showDialValue )
	{
		// Autoboxing stores a non-null Boolean, so any call, even setShowDialValue(false), makes
		// isSetShowDialValue return true.
		this.showDialValue = showDialValue;
	}

	public boolean isShowValueAboveNeedle( )
	{
		// Unset reads as true here, whereas an unset showDialValue reads as false.
		return showValueAboveNeedle == null ? true : showValueAboveNeedle;
	}

	public boolean isSetShowValueAboveNeedle( )
	{
		return showValueAboveNeedle != null;
	}
}
