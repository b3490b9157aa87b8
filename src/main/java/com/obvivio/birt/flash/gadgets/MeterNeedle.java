package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * A needle (dial) of a meter. Sizes are percents of the gauge radius. Not related to Needle.
 */
public interface MeterNeedle extends EObject
{

	String getBackgroundColor( );

	void setBackgroundColor( String backgroundColor );

	int getBaseWidth( );

	/**
	 * Returns whether baseWidth has been set; an unset value is not written.
	 */
	boolean isSetBaseWidth( );

	String getBorderColor( );

	int getBorderThickness( );

	/**
	 * Returns whether borderThickness has been set; an unset value is not written.
	 */
	boolean isSetBorderThickness( );

	/**
	 * Returns the border alpha from 0 (transparent) to 255 (opaque).
	 */
	int getBorderTransparency( );

	/**
	 * Returns whether borderTransparency has been set; an unset value is not written.
	 */
	boolean isSetBorderTransparency( );

	URLValue getClickURL( );

	void setClickURL( URLValue clickURL );

	int getRearExtension( );

	/**
	 * Returns whether rearExtension has been set; an unset value is not written.
	 */
	boolean isSetRearExtension( );

	String getScript( );

	int getSize( );

	/**
	 * Returns whether size has been set; an unset value is not written.
	 */
	boolean isSetSize( );

	/**
	 * Returns the tooltip expression.
	 */
	String getToolText( );

	int getTopWidth( );

	/**
	 * Returns whether topWidth has been set; an unset value is not written.
	 */
	boolean isSetTopWidth( );

	/**
	 * Returns the value last drawn by this needle, or null.
	 */
	String getValue( );

	void setValue( String value );

	/**
	 * Returns the x position of the value, an integer percent of the width.
	 */
	String getValueX( );

	void setValueX( String valueX );

	/**
	 * Returns the y position of the value, an integer percent of the height.
	 */
	String getValueY( );

	void setValueY( String valueY );

	boolean isInvokeScript( );

	void setShowTooltextValue( boolean showTooltextValue );

	boolean isShowValue( );

	/**
	 * Returns whether showValue has been set; an unset value is not written.
	 */
	boolean isSetShowValue( );

	void setShowValue( boolean showValue );
}
