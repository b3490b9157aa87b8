/*
 * Defines an arc add-on as an angle range between an inner and an outer radius. All four geometric
 * fields are boxed, with null meaning unset. While unset, the getters report a sweep from 0 to 360
 * degrees and radii of 0.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.AddOnType;
import com.obvivio.birt.flash.gadgets.ArcAddOn;

/**
 * Implementation of {@link ArcAddOn}.
 */
public class ArcAddOnImpl extends ShapeAddOnImpl implements ArcAddOn
{

	protected Integer endAngle;

	protected Double innerRadius;

	protected Double outerRadius;

	protected Integer startAngle;

	public ArcAddOnImpl( )
	{
		super( );
		// Marks the kind as ARC. Copy keeps it, because it also copies addOnType from the source.
		addOnType = AddOnType.ARC;
	}

	public int getEndAngle( )
	{
		return endAngle == null ? 360 : endAngle;
	}

	public boolean isSetEndAngle( )
	{
		return endAngle != null;
	}

	public double getInnerRadius( )
	{
		return innerRadius == null ? 0 : innerRadius;
	}

	public boolean isSetInnerRadius( )
	{
		return innerRadius != null;
	}

	public double getOuterRadius( )
	{
		return outerRadius == null ? 0 : outerRadius;
	}

	public boolean isSetOuterRadius( )
	{
		return outerRadius != null;
	}

	public int getStartAngle( )
	{
		return startAngle == null ? 0 : startAngle;
	}

	public boolean isSetStartAngle( )
	{
		return startAngle != null;
	}
}
