/*
 * Stand-in for the vendor's Flash core plug-in (com.obvivio.birt.report.item.flash.core): base of
 * a Flash report item's model factory (reportItemModel extension), which is its own message
 * source.
 */
package com.obvivio.birt.report.item.flash.core.adapter;

import java.util.Locale;

import org.eclipse.birt.report.model.api.extension.IMessages;
import org.eclipse.birt.report.model.api.extension.ReportItemFactory;

import com.ibm.icu.util.ULocale;

/**
 * Report item factory base; subclasses implement newReportItem and getMessage(String, ULocale).
 */
public abstract class FlashReportItemFactoryAdapter extends ReportItemFactory
		implements
			IMessages
{

	/**
	 * The factory is its own message source.
	 */
	public IMessages getMessages( )
	{
		return this;
	}

	/**
	 * Delegates to {@link #getMessage(String, ULocale)}.
	 */
	public String getMessage( String key, Locale locale )
	{
		return getMessage( key, ULocale.forLocale( locale ) );
	}
}
