package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * The look of the major or minor tick marks. A height or width of 0 means not specified.
 */
public interface TickMark extends EObject
{

	String getColor( );

	int getHeight( );

	/**
	 * Returns the width, written as the tick thickness.
	 */
	int getWidth( );
}
