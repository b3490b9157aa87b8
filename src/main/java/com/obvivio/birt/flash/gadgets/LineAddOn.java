package com.obvivio.birt.flash.gadgets;

/**
 * A line add-on from (x, y) to (endX, endY), in percent.
 */
public interface LineAddOn extends AddOn
{

	String getColor( );

	int getDashGap( );

	/**
	 * Returns whether dashGap has been set; an unset value is not written.
	 */
	boolean isSetDashGap( );

	int getDashLength( );

	/**
	 * Returns whether dashLength has been set; an unset value is not written.
	 */
	boolean isSetDashLength( );

	double getEndX( );

	double getEndY( );

	int getThickness( );

	/**
	 * Returns whether thickness has been set; an unset value is not written.
	 */
	boolean isSetThickness( );

	/**
	 * Returns the alpha from 0 (transparent) to 255 (opaque).
	 */
	int getTransparency( );

	/**
	 * Returns whether transparency has been set; an unset value is not written.
	 */
	boolean isSetTransparency( );

	boolean isIsDashed( );

	/**
	 * Returns whether isDashed has been set; an unset value is not written.
	 */
	boolean isSetIsDashed( );
}
