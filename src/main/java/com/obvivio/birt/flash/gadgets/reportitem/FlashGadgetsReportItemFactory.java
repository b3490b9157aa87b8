/*
 * Creates the design-time report item for handles whose "extensionName" property is
 * "FlashGadgets", and returns null for a null handle or any other extension. getMessage looks up
 * text in the plug-in's message bundle.
 */
package com.obvivio.birt.flash.gadgets.reportitem;

import com.obvivio.birt.flash.gadgets.nls.Messages;
import com.obvivio.birt.report.item.flash.core.adapter.FlashReportItemFactoryAdapter;
import com.ibm.icu.util.ULocale;

import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.extension.IReportItem;

public class FlashGadgetsReportItemFactory extends FlashReportItemFactoryAdapter
{

	public IReportItem newReportItem( DesignElementHandle extendedItemHandle )
	{
		if ( extendedItemHandle == null )
			return null;

		String extensionName = extendedItemHandle.getStringProperty( "extensionName" ); //$NON-NLS-1$
		// The comparison is case-sensitive.
		if ( extensionName.equals( "FlashGadgets" ) ) //$NON-NLS-1$
			return new FlashGadgetsReportItem( extendedItemHandle );
		return null;

	}

	/*
	 * @see
	 * org.eclipse.birt.report.model.api.extension.IReportItemFactory#getMessage
	 * (java.lang.String, com.ibm.icu.util.ULocale)
	 */
	public String getMessage( String key, ULocale locale )
	{
		// The locale argument is not used; the lookup goes through Messages.getString with the key
		// alone.
		return Messages.getString( key );
	}

}
