package com.obvivio.birt.flash.gadgets;

/**
 * A regular polygon add-on centred on (x, y).
 */
public interface PolygonAddOn extends ShapeAddOn
{

	int getNumberOfSides( );

	/**
	 * Returns whether numberOfSides has been set; an unset value is not written.
	 */
	boolean isSetNumberOfSides( );

	int getRotationAngle( );

	/**
	 * Returns whether rotationAngle has been set; an unset value is not written.
	 */
	boolean isSetRotationAngle( );

	/**
	 * Returns the radius in percent of the width.
	 */
	double getSize( );

	/**
	 * Returns whether size has been set; an unset value is not written.
	 */
	boolean isSetSize( );
}
