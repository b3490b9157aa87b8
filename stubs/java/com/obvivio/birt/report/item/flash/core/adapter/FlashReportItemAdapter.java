/*
 * Stand-in for the vendor's Flash core plug-in (com.obvivio.birt.report.item.flash.core): base of
 * a Flash report item's model-side extension (IReportItem), keeping the item's design handle.
 */
package com.obvivio.birt.report.item.flash.core.adapter;

import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.extension.ReportItem;

/**
 * Report item base that keeps the design handle of the extended item in {@link #model}.
 */
public class FlashReportItemAdapter extends ReportItem
{

	/** the design handle of the extended item */
	protected DesignElementHandle model;

	public FlashReportItemAdapter( DesignElementHandle handle )
	{
		model = handle;
	}
}
