package com.obvivio.birt.flash.gadgets;

import java.util.Locale;

/**
 * The shape of a linear gauge pointer or of spark line anchors.
 */
public enum Shape
{
	TRIANGLE, DIAMOND, PENTAGON, CIRCLE;

	/**
	 * Returns the lower-case name, e.g. "triangle".
	 */
	public String getName( )
	{
		return name( ).toLowerCase( Locale.ENGLISH );
	}
}
