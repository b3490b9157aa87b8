package com.obvivio.birt.flash.gadgets;

/**
 * Base of the shape add-ons: rectangle, polygon, circle and arc. Fill and border settings
 * are shared; alphas run from 0 (transparent) to 255 (opaque).
 */
public interface ShapeAddOn extends AddOn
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

	int getFillTransparency( );

	/**
	 * Returns whether fillTransparency has been set; an unset value is not written.
	 */
	boolean isSetFillTransparency( );

	/**
	 * Returns the fill gradient, used when isUseGradient() is true.
	 */
	Gradient getGradient( );

	boolean isUseGradient( );

	/**
	 * Returns whether useGradient has been set; an unset value is not written.
	 */
	boolean isSetUseGradient( );

	/**
	 * Returns whether the border is drawn; the default is true.
	 */
	boolean isShowBorder( );
}
