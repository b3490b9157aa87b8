/*
 * Stand-in for the vendor's Flash core plug-in (com.obvivio.birt.report.item.flash.core): an
 * engine image for a Flash (SWF) file, handed to the HTML image handler so that it can publish the
 * file and return its URL.
 */
package com.obvivio.birt.report.item.flash.core.adapter.impl;

import org.eclipse.birt.report.engine.api.impl.Image;
import org.eclipse.birt.report.engine.api.script.IReportContext;

/**
 * A file or URL image with the Flash MIME type.
 */
public class FlashImageImpl extends Image
{

	/**
	 * The report context is not needed here and is not kept.
	 * 
	 * @param filePath
	 *            the file path or URL of the SWF
	 * @param context
	 *            the report context
	 */
	public FlashImageImpl( String filePath, IReportContext context )
	{
		super( filePath );
		mimeType = "application/x-shockwave-flash"; //$NON-NLS-1$
	}
}
