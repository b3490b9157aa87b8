/*
 * Holds an aggregate function name and its parameter strings for a value definition.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.AggregateDefinition;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/**
 * Implementation of {@link AggregateDefinition}.
 */
public class AggregateDefinitionImpl extends GadgetObjectImpl implements AggregateDefinition
{

	protected String aggregateFunction;

	/**
	 * The list starts empty rather than null, so callers can add to it directly. Copy gives the
	 * copy its own list holding the same strings.
	 */
	protected EList<String> aggregateParameters = new BasicEList<String>( );

	public AggregateDefinitionImpl( )
	{
		super( );
	}

	public String getAggregateFunction( )
	{
		return aggregateFunction;
	}

	public EList<String> getAggregateParameters( )
	{
		return aggregateParameters;
	}
}
