/*
 * Holds the settings for rendering one gadget, on top of the inherited chart render options: the
 * run-time and report contexts, the item handle, gadget model, name, path, an id, and output
 * flags. Most values are plain fields with paired getters and setters. The base URL instead lives
 * in the inherited option store under the baseURL key. The add-ons writer reads getWidth and
 * getHeight to turn percentages into pixels, and puts getBaseURL in front of image URLs.
 */
package com.obvivio.birt.flash.gadgets.xmldata;

import com.obvivio.birt.flash.charts.xmldata.FlashChartRenderOption;
import com.obvivio.birt.flash.gadgets.Gadget;

import org.eclipse.birt.chart.factory.RunTimeContext;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;

public class GadgetRenderOption extends FlashChartRenderOption
{

	/** Property BASE_URL */
	protected static final String BASE_URL = "baseURL"; //$NON-NLS-1$

	/**
	 * Starts null and stays so until setContext is called; nothing in this class fills it in from
	 * the other fields.
	 */
	private RunTimeContext context = null;
	/**
	 * Data embedding is on by default, while every other flag here starts false.
	 */
	private boolean isEmbedData = true;
	private boolean isJSOutput = false;
	private boolean isServerSideJS = false;
	private ExtendedItemHandle gadgetHandle = null;
	private String gadgetName = null;
	private String gadgetPath = null;
	private Gadget gadget = null;
	private IReportContext reportContext = null;
	private boolean needJSLibCheck = false;
	private boolean needIVJSCallback = false;

	public String getID( )
	{
		return uuid;
	}

	public void setID( String uuid )
	{
		this.uuid = uuid;
	}

	/**
	 * Starts null, so getID returns null until setID has been called.
	 */
	private String uuid;

	public boolean needJSLibCheck( )
	{
		return needJSLibCheck;
	}

	public void setNeedJSLibCheck( boolean needJSLibCheck )
	{
		this.needJSLibCheck = needJSLibCheck;
	}

	public IReportContext getReportContext( )
	{
		return reportContext;
	}

	public void setReportContext( IReportContext reportContext )
	{
		this.reportContext = reportContext;
	}

	public Gadget getGadget( )
	{
		return gadget;
	}

	public void setGadget( Gadget gadget )
	{
		this.gadget = gadget;
	}

	public boolean isEmbedData( )
	{
		return isEmbedData;
	}

	public void setEmbedData( boolean isEmbedData )
	{
		this.isEmbedData = isEmbedData;
	}

	public boolean isServerSideJS( )
	{
		return isServerSideJS;
	}

	public void setServerSideJS( boolean isServerSideJS )
	{
		this.isServerSideJS = isServerSideJS;
	}

	public String getGadgetName( )
	{
		return gadgetName;
	}

	public void setGadgetName( String gadgetName )
	{
		this.gadgetName = gadgetName;
	}

	public String getGadgetPath( )
	{
		return gadgetPath;
	}

	public void setGadgetPath( String gadgetPath )
	{
		this.gadgetPath = gadgetPath;
	}

	public RunTimeContext getContext( )
	{
		return context;
	}

	public void setContext( RunTimeContext context )
	{
		this.context = context;
	}

	public ExtendedItemHandle getGadgetHandle( )
	{
		return gadgetHandle;
	}

	public void setGadgetHandle( ExtendedItemHandle gadgetHandle )
	{
		this.gadgetHandle = gadgetHandle;
	}

	public boolean isJSOutput( )
	{
		return isJSOutput;
	}

	public void setJSOutput( boolean isJSOutput )
	{
		this.isJSOutput = isJSOutput;
	}

	/**
	 * Mapping a missing option to an empty string stops concatenation from putting the text null
	 * in front of the image path.
	 */
	public String getBaseURL( )
	{
		// Nothing sets a base URL for plain report runs: the image URL then stands alone.
		return getStringOption( BASE_URL ) == null ? "" : getStringOption( BASE_URL ); //$NON-NLS-1$
	}

	/**
	 * The value goes to the inherited option store rather than to a field, so getBaseURL reads it
	 * back with getStringOption.
	 */
	public void setBaseURL( String baseURL )
	{
		setOption( BASE_URL, baseURL );
	}

	public void setNeedIVJSCallback( boolean bNeedIVJSCallback )
	{
		this.needIVJSCallback = bNeedIVJSCallback;
	}

	public boolean needIVJSCallback( )
	{
		return needIVJSCallback;
	}

}
