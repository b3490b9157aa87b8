/*
 * Stand-in for the vendor's Flash core plug-in (com.obvivio.birt.report.item.flash.core): what a
 * Flash report item returns from createContent; the presentation adapter hands getData() to the
 * engine as the item's output.
 */
package com.obvivio.birt.report.item.flash.core;

import org.eclipse.birt.core.exception.BirtException;

/**
 * Describes the content a Flash report item produces.
 */
public interface IFlashContentDescriptor
{

	/**
	 * Returns the rendered content: HTML text, a message text, image bytes or null.
	 */
	Object getData( ) throws BirtException;

	/**
	 * Returns the content type code of this content.
	 */
	int getType( );

	/**
	 * Returns the content width, in getUnit() units.
	 */
	float getWidth( );

	/**
	 * Returns the content height, in getUnit() units.
	 */
	float getHeight( );

	/**
	 * Returns the unit of the width and height, e.g. "px".
	 */
	String getUnit( );
}
