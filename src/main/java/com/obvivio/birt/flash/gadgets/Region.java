package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * A colour range of a gauge, from a start value to an end value.
 */
public interface Region extends EObject
{

	String getColor( );

	void setColor( String color );

	double getEndValue( );

	String getLabel( );

	double getStartValue( );
}
