package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * A pointer of a linear gauge. Not related to MeterNeedle.
 */
public interface Needle extends EObject
{

	String getBorderColor( );

	int getBorderTransparency( );

	/**
	 * Returns whether borderTransparency has been set; an unset value is not written.
	 */
	boolean isSetBorderTransparency( );

	/**
	 * Returns the border width; 0 means not specified.
	 */
	int getBorderWidth( );

	URLValue getClickURL( );

	void setClickURL( URLValue clickURL );

	String getFillColor( );

	void setFillColor( String fillColor );

	int getFillTransparency( );

	/**
	 * Returns whether fillTransparency has been set; an unset value is not written.
	 */
	boolean isSetFillTransparency( );

	String getScript( );

	Shape getShape( );

	/**
	 * Returns the pointer radius in pixels; 0 means not specified.
	 */
	int getSize( );

	/**
	 * Returns the tooltip expression.
	 */
	String getTooltip( );

	boolean isInvokeScript( );
}
