package com.obvivio.birt.flash.gadgets;

/**
 * A rectangle add-on from (x, y) to (endX, endY), in percent.
 */
public interface RectangleAddOn extends ShapeAddOn
{

	double getEndX( );

	double getEndY( );

	/**
	 * Returns the corner radius in pixels; 0 means not specified.
	 */
	int getRoundingSize( );

	boolean isMakeSquare( );

	boolean isShowRoundCorners( );
}
