package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The grouping of a value definition. Expression 0 is the category expression, expression 1
 * the first value series expression.
 */
public interface GroupingDefinition extends EObject
{

	EList<String> getExpressions( );
}
