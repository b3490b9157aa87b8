/*
 * Stand-in for the vendor's Flash Charts plug-in (com.obvivio.birt.flash.charts): helpers shared
 * by Flash items, i.e. the URL of a Flash movie in the BIRT resources bundle, item sizes in pixels,
 * FusionCharts colours and effect styles.
 */
package com.obvivio.birt.flash.charts.util;

import java.net.URL;
import java.util.List;

import org.eclipse.birt.chart.reportitem.api.ChartItemUtil;
import org.eclipse.birt.chart.style.IStyleProcessor;
import org.eclipse.birt.report.model.api.BundleFactory;
import org.eclipse.birt.report.model.api.DimensionHandle;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.IBundleFactory;
import org.eclipse.birt.report.model.api.ReportItemHandle;
import org.eclipse.birt.report.model.api.elements.DesignChoiceConstants;

import com.obvivio.birt.report.item.flash.core.IFlashEngineContext;

/**
 * Static helpers for Flash items.
 */
public class FlashChartsUtil
{

	private static final String RESOURCES_BUNDLE = "org.eclipse.birt.resources"; //$NON-NLS-1$

	private static final int DEFAULT_DPI = 96;

	private FlashChartsUtil( )
	{
	}

	/**
	 * Returns the URL of a resource of the BIRT resources bundle, e.g. a Flash movie, or null when
	 * no bundle factory is registered or the resource does not exist. The same URL serves HTML
	 * (non-null context) and other formats.
	 * 
	 * @param context
	 *            the engine context of the item, may be null
	 * @param resourcePath
	 *            the path inside the bundle
	 */
	public static String generateFlashURL( IFlashEngineContext context,
			String resourcePath )
	{
		IBundleFactory bundleFactory = BundleFactory.getBundleFactory( );
		if ( bundleFactory == null || resourcePath == null )
		{
			return null;
		}
		URL url = bundleFactory.getBundleResource( RESOURCES_BUNDLE, resourcePath );
		return url == null ? null : url.toExternalForm( );
	}

	/**
	 * Returns whether the handle is a Flash chart item. There is no Flash chart plug-in here, so
	 * it is always false.
	 */
	public static boolean isFlashChartReportItemHandle( ReportItemHandle handle )
	{
		return false;
	}

	/**
	 * Returns the item's width in pixels at the given DPI, or the default when it has no absolute
	 * width.
	 */
	public static float getWidth( ExtendedItemHandle handle, int defaultPx,
			int dpi )
	{
		return toPixels( handle == null ? null : handle.getWidth( ), defaultPx, dpi );
	}

	/**
	 * Returns the item's height in pixels at the given DPI, or the default when it has no absolute
	 * height.
	 */
	public static float getHeight( ExtendedItemHandle handle, int defaultPx,
			int dpi )
	{
		return toPixels( handle == null ? null : handle.getHeight( ), defaultPx, dpi );
	}

	private static float toPixels( DimensionHandle dimension, int defaultPx,
			int dpi )
	{
		if ( dimension == null
				|| dimension.getUnits( ) == null
				|| DesignChoiceConstants.UNITS_PERCENTAGE.equals( dimension.getUnits( ) ) )
		{
			return defaultPx;
		}
		int resolution = dpi > 0 ? dpi : DEFAULT_DPI;
		double points;
		try
		{
			points = ChartItemUtil.convertToPoints( dimension, resolution );
		}
		catch ( RuntimeException e )
		{
			// a unit that cannot be converted counts as unset
			return defaultPx;
		}
		if ( points <= 0 )
		{
			return defaultPx;
		}
		return (float) ( points * resolution / 72d );
	}

	/**
	 * Returns the colour as FusionCharts wants it: six hex digits without '#', e.g. "808080".
	 */
	public static String getHexRGBString( int red, int green, int blue )
	{
		return String.format( "%02X%02X%02X", red, green, blue ); //$NON-NLS-1$
	}

	/**
	 * Fills unset style attributes of the effects from the report style. The effects model of this
	 * stand-in has no style-bearing members, so there is nothing to fill and this does nothing.
	 */
	public static void applyEffectStyles( List<?> effects,
			IStyleProcessor processor )
	{
	}
}
