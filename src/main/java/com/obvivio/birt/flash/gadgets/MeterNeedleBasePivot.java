package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * The pivot at the base of the meter needles. Its size is a percent of the gauge diameter.
 */
public interface MeterNeedleBasePivot extends EObject
{

	String getBorderColor( );

	int getBorderThickness( );

	/**
	 * Returns whether borderThickness has been set; an unset value is not written.
	 */
	boolean isSetBorderThickness( );

	int getBorderTransparency( );

	/**
	 * Returns whether borderTransparency has been set; an unset value is not written.
	 */
	boolean isSetBorderTransparency( );

	String getFillColor( );

	Gradient getGradient( );

	int getSize( );

	/**
	 * Returns whether size has been set; an unset value is not written.
	 */
	boolean isSetSize( );

	boolean isShowBorder( );

	boolean isUseGradient( );
}
