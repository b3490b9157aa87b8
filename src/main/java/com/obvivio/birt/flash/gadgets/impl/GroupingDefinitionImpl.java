/*
 * Holds the grouping expressions of a value definition as an ordered list of strings.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.GroupingDefinition;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/**
 * Implementation of {@link GroupingDefinition}.
 */
public class GroupingDefinitionImpl extends GadgetObjectImpl implements GroupingDefinition
{

	/**
	 * The list starts empty rather than null. Copy gives the copy its own list of the same
	 * strings.
	 */
	protected EList<String> expressions = new BasicEList<String>( );

	public GroupingDefinitionImpl( )
	{
		super( );
	}

	public EList<String> getExpressions( )
	{
		return expressions;
	}
}
