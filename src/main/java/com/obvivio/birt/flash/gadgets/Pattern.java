package com.obvivio.birt.flash.gadgets;

import java.util.Locale;

/**
 * The pattern of a gradient fill.
 */
public enum Pattern
{
	LINEAR, RADIAL;

	/**
	 * Returns the lower-case name, e.g. "linear".
	 */
	public String getName( )
	{
		return name( ).toLowerCase( Locale.ENGLISH );
	}
}
