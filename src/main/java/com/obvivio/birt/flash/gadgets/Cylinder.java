package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * The settings of a "Cylinder". startX and radius are percents of the width, startY and
 * height percents of the height.
 */
public interface Cylinder extends EObject
{

	String getFillColor( );

	int getHeight( );

	/**
	 * Returns whether height has been set; an unset value is not written.
	 */
	boolean isSetHeight( );

	int getRadius( );

	/**
	 * Returns whether radius has been set; an unset value is not written.
	 */
	boolean isSetRadius( );

	int getStartX( );

	/**
	 * Returns whether startX has been set; an unset value is not written.
	 */
	boolean isSetStartX( );

	int getStartY( );

	/**
	 * Returns whether startY has been set; an unset value is not written.
	 */
	boolean isSetStartY( );

	int getViewingAngle( );

	/**
	 * Returns whether viewingAngle has been set; an unset value is not written.
	 */
	boolean isSetViewingAngle( );

	boolean isShowValue( );

	/**
	 * Returns whether showValue has been set; an unset value is not written.
	 */
	boolean isSetShowValue( );
}
