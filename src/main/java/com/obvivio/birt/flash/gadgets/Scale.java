package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * The scale of a gadget. The minimum and maximum are numbers or data expressions.
 */
public interface Scale extends EObject
{

	/**
	 * Returns the number of major tick marks; 0 or less means not specified.
	 */
	int getMajorTickMarksCount( );

	String getMax( );

	String getMin( );

	/**
	 * Returns the number of minor tick marks; 0 or less means not specified.
	 */
	int getMinorTickMarksCount( );

	boolean isAutoAdjustMajorTickMarks( );
}
