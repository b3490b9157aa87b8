package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * A click target. The base URL holds a serialized BIRT action until render time, and the
 * final URL afterwards; a URL starting with "n-" opens in a new window.
 */
public interface URLValue extends EObject
{

	String getBaseURL( );

	void setBaseURL( String baseURL );

	String getParameterName( );
}
