/*
 * Stand-in for the vendor's Flash Charts plug-in (com.obvivio.birt.flash.charts): the options a
 * Flash chart is rendered with (size in pixels, animation, locale, PDF target).
 */
package com.obvivio.birt.flash.charts.xmldata;

import org.eclipse.birt.report.engine.api.TaskOption;

import com.ibm.icu.util.ULocale;

/**
 * Render options of a Flash chart.
 */
public class FlashChartRenderOption extends TaskOption
{

	private int width;

	private int height;

	private boolean needRefresh = true;

	private ULocale locale = ULocale.getDefault( );

	private boolean inPDF;

	/**
	 * Returns the width in pixels.
	 */
	public int getWidth( )
	{
		return width;
	}

	public void setWidth( int width )
	{
		this.width = width;
	}

	/**
	 * Returns the height in pixels.
	 */
	public int getHeight( )
	{
		return height;
	}

	public void setHeight( int height )
	{
		this.height = height;
	}

	/**
	 * Returns whether the chart animates when shown; true unless set otherwise.
	 */
	public boolean needRefresh( )
	{
		return needRefresh;
	}

	public void setNeedRefresh( boolean needRefresh )
	{
		this.needRefresh = needRefresh;
	}

	/**
	 * Returns the locale for number formats; the default locale unless set.
	 */
	public ULocale getLocale( )
	{
		return locale;
	}

	public void setLocale( ULocale locale )
	{
		this.locale = locale;
	}

	/**
	 * Returns whether the chart is rendered into PDF.
	 */
	public boolean isInPDF( )
	{
		return inPDF;
	}

	public void setInPDF( boolean inPDF )
	{
		this.inPDF = inPDF;
	}
}
