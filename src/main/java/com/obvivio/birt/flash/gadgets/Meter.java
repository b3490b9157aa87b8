package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The settings of a "Meter" (angular gauge). Centre, radii and sizes are percents; needle i
 * shows result value i.
 */
public interface Meter extends EObject
{

	/**
	 * Returns the gauge centre in percent of the width.
	 */
	int getCenterX( );

	/**
	 * Returns whether centerX has been set; an unset value is not written.
	 */
	boolean isSetCenterX( );

	/**
	 * Returns the gauge centre in percent of the height.
	 */
	int getCenterY( );

	/**
	 * Returns whether centerY has been set; an unset value is not written.
	 */
	boolean isSetCenterY( );

	int getEndAngle( );

	/**
	 * Returns whether endAngle has been set; an unset value is not written.
	 */
	boolean isSetEndAngle( );

	int getInnerRadius( );

	/**
	 * Returns whether innerRadius has been set; an unset value is not written.
	 */
	boolean isSetInnerRadius( );

	MeterNeedleBasePivot getNeedleBasePivot( );

	EList<MeterNeedle> getNeedles( );

	int getOuterRadius( );

	/**
	 * Returns whether outerRadius has been set; an unset value is not written.
	 */
	boolean isSetOuterRadius( );

	int getStartAngle( );

	/**
	 * Returns whether startAngle has been set; an unset value is not written.
	 */
	boolean isSetStartAngle( );

	/**
	 * Returns whether the dial value is shown; the default is false.
	 */
	boolean isShowDialValue( );

	/**
	 * Returns whether showDialValue has been set; an unset value is not written.
	 */
	boolean isSetShowDialValue( );

	void setShowDialValue( boolean showDialValue );

	boolean isShowValueAboveNeedle( );

	/**
	 * Returns whether showValueAboveNeedle has been set; an unset value is not written.
	 */
	boolean isSetShowValueAboveNeedle( );
}
