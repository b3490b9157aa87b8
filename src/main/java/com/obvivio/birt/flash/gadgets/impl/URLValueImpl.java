/*
 * Holds a base URL and a parameter name; both are plain strings returned as stored, and only
 * baseURL has a setter here.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.URLValue;

/**
 * Implementation of {@link URLValue}.
 */
public class URLValueImpl extends GadgetObjectImpl implements URLValue
{

	protected String baseURL;

	protected String parameterName;

	public URLValueImpl( )
	{
		super( );
	}

	public String getBaseURL( )
	{
		return baseURL;
	}

	public void setBaseURL( String baseURL )
	{
		this.baseURL = baseURL;
	}

	public String getParameterName( )
	{
		return parameterName;
	}
}
