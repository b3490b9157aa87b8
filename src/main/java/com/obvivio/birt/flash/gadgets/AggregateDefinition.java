package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The aggregation of a value definition: a BIRT chart aggregate function name with its
 * parameters.
 */
public interface AggregateDefinition extends EObject
{

	/**
	 * Returns the aggregate function name, e.g. "Sum"; null or "" means no aggregation.
	 */
	String getAggregateFunction( );

	EList<String> getAggregateParameters( );
}
