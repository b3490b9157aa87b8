package com.obvivio.birt.flash.gadgets;

import java.util.Locale;

/**
 * The horizontal alignment of a text add-on.
 */
public enum HorizontalAlignmentType
{
	LEFT, CENTER, RIGHT;

	/**
	 * Returns the lower-case name, e.g. "left".
	 */
	public String getName( )
	{
		return name( ).toLowerCase( Locale.ENGLISH );
	}
}
