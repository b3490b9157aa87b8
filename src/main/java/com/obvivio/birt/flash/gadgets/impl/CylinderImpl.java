/*
 * Holds the cylinder gauge's geometry, its fill color and a value-display flag. Every numeric
 * field and showValue are boxed so that null means unset. The numeric getters then report 0 and
 * isShowValue reports true, so a caller that must tell a stored 0 from an unset value uses the
 * isSet methods.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.Cylinder;

/**
 * Implementation of {@link Cylinder}.
 */
public class CylinderImpl extends GadgetObjectImpl implements Cylinder
{

	protected String fillColor;

	protected Integer height;

	protected Integer radius;

	protected Integer startX;

	protected Integer startY;

	protected Integer viewingAngle;

	protected Boolean showValue;

	public CylinderImpl( )
	{
		super( );
	}

	public String getFillColor( )
	{
		return fillColor;
	}

	public int getHeight( )
	{
		return height == null ? 0 : height;
	}

	public boolean isSetHeight( )
	{
		return height != null;
	}

	public int getRadius( )
	{
		return radius == null ? 0 : radius;
	}

	public boolean isSetRadius( )
	{
		return radius != null;
	}

	public int getStartX( )
	{
		return startX == null ? 0 : startX;
	}

	public boolean isSetStartX( )
	{
		return startX != null;
	}

	public int getStartY( )
	{
		return startY == null ? 0 : startY;
	}

	public boolean isSetStartY( )
	{
		return startY != null;
	}

	public int getViewingAngle( )
	{
		return viewingAngle == null ? 0 : viewingAngle;
	}

	public boolean isSetViewingAngle( )
	{
		return viewingAngle != null;
	}

	public boolean isShowValue( )
	{
		// An unset flag counts as shown: null gives true, while isSetShowValue still reports
		// false.
		return showValue == null ? true : showValue;
	}

	public boolean isSetShowValue( )
	{
		return showValue != null;
	}
}
