/*
 * Stand-in for the vendor's Flash core plug-in (com.obvivio.birt.report.item.flash.core): the
 * engine-side context a Flash report item gets while it renders, i.e. its result sets and the URL
 * from which the browser can fetch the item's data at view time.
 */
package com.obvivio.birt.report.item.flash.core;

import java.util.Map;

import org.eclipse.birt.report.engine.extension.IBaseResultSet;

/**
 * Render-time context of a Flash report item.
 */
public interface IFlashEngineContext
{

	/**
	 * Returns the result sets handed to the presentation, as given by the engine (may be null).
	 */
	IBaseResultSet[] getResultSets( );

	/**
	 * Returns the URL of a data extraction for this item instance in the given extraction format,
	 * carrying the given parameters, or null when no such URL can be made.
	 * 
	 * @param format
	 *            the data extraction format, e.g. "flashgadgetsxml"
	 * @param params
	 *            extra URL parameters (name to value), may be null
	 * @param sharedResultSetURL
	 *            asks for the shared-result-set variant of the URL
	 */
	String createDataURL( String format, Map<String, Object> params,
			boolean sharedResultSetURL );
}
