package com.obvivio.birt.flash.gadgets;

import java.util.Locale;

/**
 * The vertical alignment of a text add-on.
 */
public enum VerticalAlignmentType
{
	TOP, MIDDLE, BOTTOM;

	/**
	 * Returns the lower-case name, e.g. "top".
	 */
	public String getName( )
	{
		return name( ).toLowerCase( Locale.ENGLISH );
	}
}
