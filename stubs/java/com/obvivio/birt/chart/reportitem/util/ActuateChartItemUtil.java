/*
 * Stand-in for the vendor's chart report-item plug-in (com.obvivio.birt.chart.reportitem): item
 * helpers, i.e. cube binding, the vendor's data model and viewers (none of which exist here),
 * viewer URLs and the item's HTML bookmark.
 */
package com.obvivio.birt.chart.reportitem.util;

import java.net.URI;

import org.eclipse.birt.chart.reportitem.api.ChartCubeUtil;
import org.eclipse.birt.report.engine.api.IRenderOption;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.content.IContent;
import org.eclipse.birt.report.engine.extension.IReportItemPresentationInfo;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.ReportItemHandle;

/**
 * Static helpers for chart-like report items.
 */
public class ActuateChartItemUtil
{

	private ActuateChartItemUtil( )
	{
	}

	/**
	 * Returns whether the item, or the item it takes its binding from, is bound to a cube.
	 */
	public static boolean isUsingCube( ExtendedItemHandle handle )
	{
		return handle != null && ChartCubeUtil.getBindingCube( handle ) != null;
	}

	/**
	 * Returns whether the item is bound to the vendor's linked data model; never here.
	 */
	public static boolean isUsingLinkedDataModel( ReportItemHandle handle )
	{
		return false;
	}

	/**
	 * Returns the path resolved against the render option's base URL, taken as a folder. Without
	 * a base URL the path is returned unchanged.
	 */
	public static String getAbsoluteURL( String path, IReportContext context )
	{
		IRenderOption renderOption = context == null ? null
				: context.getRenderOption( );
		String baseURL = renderOption == null ? null : renderOption.getBaseURL( );
		if ( path == null || baseURL == null || baseURL.length( ) == 0 )
		{
			return path;
		}
		String base = baseURL.endsWith( "/" ) ? baseURL : baseURL + "/"; //$NON-NLS-1$ //$NON-NLS-2$
		try
		{
			return URI.create( base ).resolve( path ).toString( );
		}
		catch ( IllegalArgumentException e )
		{
			return base + path;
		}
	}

	/**
	 * Returns whether the report runs in the vendor's portal; never here.
	 */
	public static boolean isiPortalEnabled( IReportContext context )
	{
		return false;
	}

	/**
	 * Returns whether the report runs in the vendor's report studio; never here.
	 */
	public static boolean isBRSEnabled( IReportContext context )
	{
		return false;
	}

	/**
	 * Returns whether the report runs in the vendor's interactive viewer; never here.
	 */
	public static boolean isIVEnabled( IReportContext context )
	{
		return false;
	}

	/**
	 * Returns whether the report runs in the vendor's data analyzer; never here.
	 */
	public static boolean isDAEnabled( IReportContext context )
	{
		return false;
	}

	/**
	 * Returns the bookmark of the item's content, or null.
	 */
	public static String getHTMLBookmark( IReportContext context,
			IReportItemPresentationInfo info )
	{
		IContent content = info == null ? null : info.getExtendedItemContent( );
		return content == null ? null : content.getBookmark( );
	}
}
