/*
 * A shape add-on with a side count, a rotation angle and a size, on top of the border and fill
 * settings it inherits.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.AddOnType;
import com.obvivio.birt.flash.gadgets.PolygonAddOn;

/**
 * Implementation of {@link PolygonAddOn}.
 */
public class PolygonAddOnImpl extends ShapeAddOnImpl implements PolygonAddOn
{

	protected Integer numberOfSides;

	protected Integer rotationAngle;

	protected Double size;

	public PolygonAddOnImpl( )
	{
		super( );
		// Set after super(), so this type tag is in place once construction finishes.
		addOnType = AddOnType.POLYGON;
	}

	public int getNumberOfSides( )
	{
		// An unset side count reads as 3.
		return numberOfSides == null ? 3 : numberOfSides;
	}

	public boolean isSetNumberOfSides( )
	{
		return numberOfSides != null;
	}

	public int getRotationAngle( )
	{
		return rotationAngle == null ? 0 : rotationAngle;
	}

	public boolean isSetRotationAngle( )
	{
		return rotationAngle != null;
	}

	public double getSize( )
	{
		return size == null ? 0 : size;
	}

	public boolean isSetSize( )
	{
		return size != null;
	}
}
