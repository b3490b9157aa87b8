package com.obvivio.birt.flash.gadgets;

/**
 * An arc (ring segment) add-on centred on (x, y).
 */
public interface ArcAddOn extends ShapeAddOn
{

	int getEndAngle( );

	/**
	 * Returns whether endAngle has been set; an unset value is not written.
	 */
	boolean isSetEndAngle( );

	/**
	 * Returns the inner radius in percent of the width.
	 */
	double getInnerRadius( );

	/**
	 * Returns whether innerRadius has been set; an unset value is not written.
	 */
	boolean isSetInnerRadius( );

	/**
	 * Returns the outer radius in percent of the width.
	 */
	double getOuterRadius( );

	/**
	 * Returns whether outerRadius has been set; an unset value is not written.
	 */
	boolean isSetOuterRadius( );

	int getStartAngle( );

	/**
	 * Returns whether startAngle has been set; an unset value is not written.
	 */
	boolean isSetStartAngle( );
}
