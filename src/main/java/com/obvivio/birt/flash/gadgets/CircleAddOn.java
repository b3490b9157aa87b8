package com.obvivio.birt.flash.gadgets;

/**
 * A circle (or pie) add-on centred on (x, y).
 */
public interface CircleAddOn extends ShapeAddOn
{

	int getEndAngle( );

	/**
	 * Returns whether endAngle has been set; an unset value is not written.
	 */
	boolean isSetEndAngle( );

	/**
	 * Returns the radius in percent of the width.
	 */
	double getRadius( );

	/**
	 * Returns whether radius has been set; an unset value is not written.
	 */
	boolean isSetRadius( );

	int getStartAngle( );

	/**
	 * Returns whether startAngle has been set; an unset value is not written.
	 */
	boolean isSetStartAngle( );
}
