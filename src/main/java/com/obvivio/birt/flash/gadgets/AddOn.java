package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * Base of the add-ons (annotations) drawn on a gadget. Positions and sizes are percents of
 * the gadget width or height.
 */
public interface AddOn extends EObject
{

	/**
	 * Returns the type; it matches the add-on class.
	 */
	AddOnType getAddOnType( );

	void setAddOnType( AddOnType addOnType );

	URLValue getClickURL( );

	String getName( );

	void setName( String name );

	String getScript( );

	/**
	 * Returns the tooltip expression.
	 */
	String getTooltip( );

	/**
	 * Returns the x position in percent of the width.
	 */
	double getX( );

	void setX( double x );

	/**
	 * Returns the y position in percent of the height.
	 */
	double getY( );

	void setY( double y );

	boolean isInvokeScript( );

	/**
	 * Returns whether the add-on is visible; the default is true.
	 */
	boolean isShowAddOn( );

	void setShowAddOn( boolean showAddOn );
}
