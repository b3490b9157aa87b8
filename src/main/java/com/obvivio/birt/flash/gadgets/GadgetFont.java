package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * The base font of a gadget. Unset parts are filled from the report style.
 */
public interface GadgetFont extends EObject
{

	String getColor( );

	void setColor( String color );

	/**
	 * Returns the font family.
	 */
	String getFont( );

	void setFont( String font );

	int getSize( );

	/**
	 * Returns whether size has been set; an unset value is not written.
	 */
	boolean isSetSize( );

	void setSize( int size );
}
