/*
 * Defines a circle add-on by a radius and an angle range. All three are boxed, with null meaning
 * unset, and the getters then report a radius of 0 and a full sweep from 0 to 360.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.AddOnType;
import com.obvivio.birt.flash.gadgets.CircleAddOn;

/**
 * Implementation of {@link CircleAddOn}.
 */
public class CircleAddOnImpl extends ShapeAddOnImpl implements CircleAddOn
{

	protected Integer endAngle;

	protected Double radius;

	protected Integer startAngle;

	public CircleAddOnImpl( )
	{
		super( );
		// Marks the kind as CIRCLE for every new instance, including those that copy creates
		// through this constructor.
		addOnType = AddOnType.CIRCLE;
	}

	public int getEndAngle( )
	{
		return endAngle == null ? 360 : endAngle;
	}

	public boolean isSetEndAngle( )
	{
		return endAngle != null;
	}

	public double getRadius( )
	{
		return radius == null ? 0 : radius;
	}

	public boolean isSetRadius( )
	{
		return radius != null;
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
