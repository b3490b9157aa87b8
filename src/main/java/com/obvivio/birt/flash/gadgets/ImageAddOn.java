package com.obvivio.birt.flash.gadgets;

/**
 * An image add-on. Its transparency runs from 0 (opaque) to 100, unlike the 0-255 alphas of
 * the other add-ons.
 */
public interface ImageAddOn extends AddOn
{

	/**
	 * Returns the vertical scale in percent; 100 while unset.
	 */
	double getHeightScaling( );

	/**
	 * Returns whether heightScaling has been set; an unset value is not written.
	 */
	boolean isSetHeightScaling( );

	/**
	 * Returns the transparency from 0 (opaque, the default) to 100.
	 */
	int getTransparency( );

	/**
	 * Returns the image resource path.
	 */
	String getUrl( );

	void setUrl( String url );

	/**
	 * Returns the horizontal scale in percent; 100 while unset.
	 */
	double getWidthScaling( );

	/**
	 * Returns whether widthScaling has been set; an unset value is not written.
	 */
	boolean isSetWidthScaling( );

	boolean isScaleImage( );

	/**
	 * Returns whether scaleImage has been set; an unset value is not written.
	 */
	boolean isSetScaleImage( );
}
