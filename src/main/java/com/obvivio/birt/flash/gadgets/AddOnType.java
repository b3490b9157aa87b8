package com.obvivio.birt.flash.gadgets;

import java.util.Locale;

/**
 * The kind of an add-on. The lower-case name is the annotation type written to the XML.
 */
public enum AddOnType
{
	TEXT, LINE, IMAGE, RECTANGLE, POLYGON, CIRCLE, ARC;

	/**
	 * Returns the lower-case name, e.g. "text".
	 */
	public String getName( )
	{
		return name( ).toLowerCase( Locale.ENGLISH );
	}
}
