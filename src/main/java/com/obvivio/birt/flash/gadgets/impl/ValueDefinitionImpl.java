/*
 * Groups a query string with an aggregate definition and a grouping definition. All three are
 * returned as stored and may be null, since no constructor or setter here assigns them.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.AggregateDefinition;
import com.obvivio.birt.flash.gadgets.GroupingDefinition;
import com.obvivio.birt.flash.gadgets.ValueDefinition;

/**
 * Implementation of {@link ValueDefinition}.
 */
public class ValueDefinitionImpl extends GadgetObjectImpl implements ValueDefinition
{

	protected AggregateDefinition aggregateDefinition;

	protected GroupingDefinition groupingDefinition;

	protected String query;

	public ValueDefinitionImpl( )
	{
		super( );
	}

	public AggregateDefinition getAggregateDefinition( )
	{
		return aggregateDefinition;
	}

	public GroupingDefinition getGroupingDefinition( )
	{
		return groupingDefinition;
	}

	public String getQuery( )
	{
		return query;
	}
}
