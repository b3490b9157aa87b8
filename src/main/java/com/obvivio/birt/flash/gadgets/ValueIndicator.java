package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * The value bar (plot fill) of a bullet graph.
 */
public interface ValueIndicator extends EObject
{

	String getBorderColor( );

	int getBorderTransparency( );

	/**
	 * Returns whether borderTransparency has been set; an unset value is not written.
	 */
	boolean isSetBorderTransparency( );

	int getBorderWidth( );

	/**
	 * Returns whether borderWidth has been set; an unset value is not written.
	 */
	boolean isSetBorderWidth( );

	String getColor( );

	int getTransparency( );

	/**
	 * Returns whether transparency has been set; an unset value is not written.
	 */
	boolean isSetTransparency( );

	/**
	 * Returns the plot fill width in percent.
	 */
	int getWidth( );

	/**
	 * Returns whether width has been set; an unset value is not written.
	 */
	boolean isSetWidth( );

	boolean isShowBorder( );
}
