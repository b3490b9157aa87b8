package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * A runtime value of the gadget: the main value and the values of the additional
 * expressions, keyed by expression text.
 */
public interface ResultValue extends EObject
{

	/**
	 * Returns the main value, or null while it is unset.
	 */
	String getValue( );

	/**
	 * Returns the value of the given expression, or null for an unknown or null expression.
	 */
	String getValue( String key );

	void setValue( String value );

	void setValue( String key, String value );
}
