/*
 * Holds one plain value plus string values stored by key.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.ResultValue;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implementation of {@link ResultValue}.
 */
public class ResultValueImpl extends GadgetObjectImpl implements ResultValue
{

	protected String value;

	protected Map<String, String> values = new LinkedHashMap<String, String>( );

	public ResultValueImpl( )
	{
		super( );
	}

	public String getValue( )
	{
		return value;
	}

	public String getValue( String key )
	{
		// A null key returns null without touching the map; an absent key also returns null.
		return key == null ? null : values.get( key );
	}

	public void setValue( String value )
	{
		this.value = value;
	}

	public void setValue( String key, String value )
	{
		// Putting an existing key replaces its value but keeps the key's original position in the
		// insertion order.
		values.put( key, value );
	}
}
