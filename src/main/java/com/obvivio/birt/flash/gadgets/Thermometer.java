package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * The settings of a "Thermometer". The bulb radius is a percent of the width, the height a
 * percent of the height.
 */
public interface Thermometer extends EObject
{

	int getBulbRadius( );

	/**
	 * Returns whether bulbRadius has been set; an unset value is not written.
	 */
	boolean isSetBulbRadius( );

	String getFillColor( );

	int getFillTransparency( );

	/**
	 * Returns whether fillTransparency has been set; an unset value is not written.
	 */
	boolean isSetFillTransparency( );

	int getHeight( );

	/**
	 * Returns whether height has been set; an unset value is not written.
	 */
	boolean isSetHeight( );

	boolean isShowValue( );
}
