package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * A value bound to the gadget: the data expression with its optional aggregation and
 * grouping. Value definition i feeds needle i.
 */
public interface ValueDefinition extends EObject
{

	/**
	 * Returns the aggregation, or null.
	 */
	AggregateDefinition getAggregateDefinition( );

	/**
	 * Returns the grouping, or null.
	 */
	GroupingDefinition getGroupingDefinition( );

	/**
	 * Returns the data expression.
	 */
	String getQuery( );
}
