package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * The tick marks, tick values and limit labels of a gadget.
 */
public interface Ticks extends EObject
{

	/**
	 * Returns the major tick marks, or null.
	 */
	TickMark getMajor( );

	String getMaxLabel( );

	String getMinLabel( );

	/**
	 * Returns the minor tick marks, or null.
	 */
	TickMark getMinor( );

	boolean isTicksOnRight( );

	/**
	 * Returns whether ticksOnRight has been set; an unset value is not written.
	 */
	boolean isSetTicksOnRight( );

	boolean isPlaceTicksInside( );

	boolean isPlaceValuesInside( );

	boolean isShowLimits( );

	boolean isShowTickMarks( );

	boolean isShowTickValues( );

	boolean isTicksBelowGauge( );
}
