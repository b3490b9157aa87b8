/*
 * Renders a gadget report item into report output as HTML, SVG bytes or a warning string.
 * setModelObject copies the gadget model from the design element, while setLocale or deserialize
 * provide the shared RunTimeContext rtc. initScriptContext dereferences rtc, so one of those two
 * must run before createContent. createContent builds the script context and handler, then wraps
 * the engine context in a descriptor whose getData produces the output. Each getData call works on
 * a fresh copy of the gadget; updateGadgetModel sets the two flag fields, and
 * createGadgetRenderOption reads them afterwards.
 */
package com.obvivio.birt.flash.gadgets.reportitem;

import com.obvivio.birt.chart.reportitem.util.ActuateChartItemUtil;
import com.obvivio.birt.flash.charts.script.XMLWriterWrapper;
import com.obvivio.birt.flash.charts.util.FlashChartsUtil;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.GadgetsFactory;
import com.obvivio.birt.flash.gadgets.MeterNeedle;
import com.obvivio.birt.flash.gadgets.Needle;
import com.obvivio.birt.flash.gadgets.URLValue;
import com.obvivio.birt.flash.gadgets.nls.Messages;
import com.obvivio.birt.flash.gadgets.script.FlashGadgetScriptContext;
import com.obvivio.birt.flash.gadgets.script.FlashGadgetScriptHandler;
import com.obvivio.birt.flash.gadgets.util.FlashGadgetsUtil;
import com.obvivio.birt.flash.gadgets.xmldata.GadgetRenderOption;
import com.obvivio.birt.flash.gadgets.xmldata.GadgetXMLWriter;
import com.obvivio.birt.report.item.flash.core.IFlashContentDescriptor;
import com.obvivio.birt.report.item.flash.core.IFlashEngineContext;
import com.obvivio.birt.report.item.flash.core.adapter.FlashReportItemPresentationAdapter;
import com.ibm.icu.util.ULocale;

import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.factory.IDataRowExpressionEvaluator;
import org.eclipse.birt.chart.factory.RunTimeContext;
import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.reportitem.BIRTCubeResultSetEvaluator;
import org.eclipse.birt.chart.reportitem.BIRTExternalContext;
import org.eclipse.birt.chart.reportitem.BIRTQueryResultSetEvaluator;
import org.eclipse.birt.chart.reportitem.BIRTScriptClassLoader;
import org.eclipse.birt.chart.reportitem.ChartReportItemUtil;
import org.eclipse.birt.chart.reportitem.ChartReportStyleProcessor;
import org.eclipse.birt.chart.reportitem.SharedCubeResultSetEvaluator;
import org.eclipse.birt.chart.reportitem.api.ChartCubeUtil;
import org.eclipse.birt.chart.util.SecurityUtil;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.extension.IBaseResultSet;
import org.eclipse.birt.report.engine.extension.ICubeResultSet;
import org.eclipse.birt.report.engine.extension.IQueryResultSet;
import org.eclipse.birt.report.engine.extension.Size;
import org.eclipse.birt.report.item.crosstab.core.de.CrosstabCellHandle;
import org.eclipse.birt.report.model.api.ActionHandle;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.ModuleUtil;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.ReportItemHandle;
import org.eclipse.birt.report.model.api.extension.ExtendedElementException;
import org.eclipse.birt.report.model.api.extension.IReportItem;

public class FlashGadgetsReportItemPresentation extends FlashReportItemPresentationAdapter
{
	/**
	 * Localized display name of the item, substituted into both messages below when the class
	 * loads.
	 */
	private static final String REPORT_ITEM_NAME = Messages.getString( "Element.FlashGadgets" ); //$NON-NLS-1$

	/**
	 * Returned in place of output when the supported image formats lack SWF, or when no data URL
	 * can be made and data is not embedded.
	 */
	private static final String MSG_FORMAT_NOT_SUPPORTED = com.obvivio.birt.flash.charts.nls.Messages.getString( "FlashChartsReportItemPresentation.Error.ReportFormatNotSupported", new Object[]{ //$NON-NLS-1$
			REPORT_ITEM_NAME
	} );

	/**
	 * Fallback PDF text, used only when the design's pdfWarning property is null.
	 */
	private static final String DEFAULT_WARNING_IN_PDF = com.obvivio.birt.flash.charts.nls.Messages.getString( "FlashChartsReportItemPresentation.Error.DefaultWarningInPDF", new Object[]{ //$NON-NLS-1$
			REPORT_ITEM_NAME
	} );

	/** the gadget model of this report item */
	private Gadget gadget;

	/**
	 * One logger for all instances; it is also handed to each script context in initScriptContext.
	 */
	private static ILogger logger = Logger.getLogger( "com.obvivio.birt.flash.gadgets/trace"); //$NON-NLS-1$

	/** Runtime context */
	private RunTimeContext rtc = null;

	/** flag if the generated output needs a JavaScript library check */
	private boolean bNeedJSCheck = false;
	
	/** flag if need to access js functions from Interactive Viewer for html rendering */
	private boolean bNeedIVJSCallback = false;

	/**
	 * Returns null when setModelObject found no gadget. Script setup failures propagate as
	 * ChartException, but a failure while building the descriptor is only logged and also yields
	 * null.
	 */
	protected IFlashContentDescriptor createContent( IFlashEngineContext flashContext )
			throws BirtException
	{
		if( gadget == null )
		{
			return null;
		}

		// Must run before getData, which casts the script context of rtc to
		// FlashGadgetScriptContext when it builds XML writers.
		setRelevantObjectsOfScript( );

		try
		{
			return new FlashGadgetsContentDescriptor( flashContext );
		}
		catch ( Exception ex )
		{
			logger.log( ex );
		}
		return null;
	}

	/**
	 * One of the two places rtc is created, so calling this before createContent keeps rtc from
	 * being null.
	 */
	@Override
	public final void setLocale( Locale lcl )
	{
		super.setLocale( lcl );

		if ( rtc == null )
		{
			rtc = new RunTimeContext( );
		}

		// Ensure the new locale is set on the runtime context
		rtc.setLocale( lcl );
	}

	/**
	 * initScriptContext first guarantees the script context is a FlashGadgetScriptContext, so the
	 * instanceof check after it always passes; the same external context then seeds the script
	 * handler.
	 */
	private void setRelevantObjectsOfScript( ) throws ChartException
	{
		initScriptContext( );

		// Set script context for flash control
		BIRTExternalContext externalContext = new BIRTExternalContext( context );
		if ( rtc.getScriptContext( ) != null
				&& rtc.getScriptContext( ) instanceof FlashGadgetScriptContext )
		{
			( (FlashGadgetScriptContext) rtc.getScriptContext( ) ).setExternalContext( externalContext );
		}

		// Initialize script to current runtime context
		initializeScriptHandler( externalContext );
	}

	/**
	 * An existing gadget script context is reused, but its gadget, ULocale and logger are
	 * overwritten on every call, so it always refers to this presentation's current gadget.
	 */
	private void initScriptContext( )
	{
		if ( rtc.getScriptContext( ) == null
				|| !( rtc.getScriptContext( ) instanceof FlashGadgetScriptContext ) )
		{
			final FlashGadgetScriptContext fcc = new FlashGadgetScriptContext( );
			rtc.setScriptContext( fcc );

		}

		final FlashGadgetScriptContext fcc = (FlashGadgetScriptContext) rtc.getScriptContext( );

		fcc.setGadgetInstance( gadget );

		// Set ULocale
		fcc.setULocale( rtc.getULocale( ) );

		// Set Logger
		fcc.setLogger( logger );
	}

	/**
	 * The design's event handler class name, when non-empty, is stored as the gadget's scripts. A
	 * handler is created, initialized and registered only when rtc has none; a later call only
	 * replaces the class loader on rtc.
	 */
	protected void initializeScriptHandler( BIRTExternalContext externalContext )
			throws ChartException
	{
		// check whether has script file
		String javaHandlerClass = modelHandle.getEventHandlerClass( );
		if ( javaHandlerClass != null && javaHandlerClass.length( ) > 0 )
		{
			gadget.setScripts( javaHandlerClass );
		}

		rtc.setScriptClassLoader( new BIRTScriptClassLoader( appClassLoader ) );

		FlashGadgetScriptHandler sh = (FlashGadgetScriptHandler) rtc.getScriptHandler( );
		if ( sh == null )
		{
			sh = new FlashGadgetScriptHandler( );

			rtc.setScriptHandler( sh );
			sh.setScriptClassLoader( rtc.getScriptClassLoader( ) );
			sh.setScriptContext( rtc.getScriptContext( ) );

			final String sScriptContent = gadget.getScripts( );

			// The handler is initialized with the report's scriptable scope when one exists,
			// otherwise with null.
			if ( externalContext != null && externalContext.getScriptable( ) != null )
			{
				sh.init( externalContext.getScriptable( ) );
			}
			else
			{
				sh.init( null );
			}

			// Registration needs non-empty script content and scripting enabled on rtc; the script
			// is keyed by the UID of the onRender property.
			if ( sScriptContent != null
					&& sScriptContent.length( ) > 0 && rtc.isScriptingEnabled( ) )
			{
				sh.register( ModuleUtil.getScriptUID( modelHandle.getPropertyHandle( "onRender" ) ), //$NON-NLS-1$
						sScriptContent );
			}
		}
	}

	/**
	 * The FlashContentDescriptor contains relevant information about the
	 * returned flash content for this report part
	 */
	private class FlashGadgetsContentDescriptor implements IFlashContentDescriptor
	{

		/**
		 * Supplies the result sets and the data URL, and is passed to generateFlashURL only for
		 * html or xhtml output.
		 */
		IFlashEngineContext flashContext;

		public FlashGadgetsContentDescriptor( IFlashEngineContext flashContext )
		{
			this.flashContext = flashContext; 
		}

		/**
		 * Returns a warning string before any rendering when the format cannot show the gadget.
		 * For example, a non-JS gadget in "pdf" output with embedData false and supported formats
		 * "PNG;SWF" passes the SWF check but returns pdfWarning, or DEFAULT_WARNING_IN_PDF when
		 * that property is null.
		 */
		public Object getData( ) throws BirtException
		{

			if ( isJSGadget( ) )
			{
				// Server side js output requires embedded data
				if ( isServerSideJS( ) && !useEmbedData( ) )
				{
					return com.obvivio.birt.flash.charts.nls.Messages.getString( "FlashChartsReportItemPresentation.Error.DefaultWarning", //$NON-NLS-1$
							new Object[]{
									REPORT_ITEM_NAME, outputFormat
							} );
				}
			} 
			else
			{
				if ( supportedImageFormats != null
						&& supportedImageFormats.indexOf( "SWF" ) < 0 ) { //$NON-NLS-1$
					return MSG_FORMAT_NOT_SUPPORTED;
				} 
				else if ( outputFormat.equalsIgnoreCase( "PDF" )
						&& !useEmbedData( ) ) { //$NON-NLS-1$
					String warning = modelHandle
							.getStringProperty( "pdfWarning" ); //$NON-NLS-1$
					if ( warning == null ) {
						warning = DEFAULT_WARNING_IN_PDF;
					}
					return warning;
				}
			}

			Object html = ""; //$NON-NLS-1$

			try
			{
				// Return the html instead of the flash object location if we're rendering
				// the report in HTML or XHTML
				String gadgetUrl = FlashChartsUtil.generateFlashURL( ( "html".equals( outputFormat ) || "xhtml".equals( outputFormat ) ) ? flashContext : null, //$NON-NLS-1$ //$NON-NLS-2$
						"/resources/Flash Object Library/Flash Widgets/" //$NON-NLS-1$
								+ FlashGadgetsUtil.getGadgetSWF( gadget ) );
				if ( gadgetUrl == null )
				{
					return null;
				}

				// Everything below mutates this copy, so each getData call starts from the model
				// loaded in setModelObject.
				Gadget runtimeGM = gadget.copyInstance( );

				updateGadgetModel( runtimeGM );

				// Must follow updateGadgetModel, because the option copies bNeedJSCheck and
				// bNeedIVJSCallback, which that call sets.
				GadgetRenderOption option = createGadgetRenderOption( gadgetUrl );
				
				option.setGadget( runtimeGM );

				FlashGadgetHTMLWriter htmlWriter = new FlashGadgetHTMLWriter( option );
				
				// Allow the app context to limit the flash variable size
				Object oMaxFlashVars = context.getAppContext( )
						.get( "EXTENDED_ITEM_MAX_VARIABLE_SIZE" ); //$NON-NLS-1$
				// Only an Integer value limits the flash variable size; a missing or differently
				// typed value leaves the writer's default.
				if ( oMaxFlashVars instanceof Integer )
				{
					htmlWriter.setMaxFlashVars( ( (Integer) oMaxFlashVars ).intValue( ) );
				}

				boolean debugMode = false;

				// With no usable result set, the no-data gadget is drawn and no data URL is
				// requested.
				if ( isEmptyResultSet(flashContext.getResultSets()) )
				{
					html = createNoDataGadget( htmlWriter, runtimeGM );
				}
				else
				{
					Map<String, Object> params = new HashMap<String, Object>( );
					params.put( "__encodedPaths", Boolean.TRUE ); //$NON-NLS-1$
					
					// if enable Shared Resultsets requires /iserver/birtsorvr URL
					// for retrieving resultset.
					boolean isBirtSorVR = false;
					if( modelHandle.getCube() != null )
					    isBirtSorVR = true;
					String dataURL = flashContext.createDataURL("flashgadgetsxml", params, isBirtSorVR);

					// Enable debug info for generated flash object
					final String sDebug = SecurityUtil.getSystemEnv( "AcFlashChartsGadgetsEnableDebug" ); //$NON-NLS-1$
					
					if ( sDebug != null && sDebug.equals( "true" ) ) //$NON-NLS-1$
					{
						debugMode = true;
					}

					if ( dataURL == null && !useEmbedData( ) )
					{
						html = MSG_FORMAT_NOT_SUPPORTED;
					}
					else
					{
						// apply default hyperlink
						applyDefaultHyperlink( runtimeGM, modelHandle );
						htmlWriter.setAltText( getFlashAltText( ) );
						htmlWriter.setDebugEnabled( debugMode );

						// Determine the type of the result set, BIRT or
						// BIRT Cube?
						IBaseResultSet set = flashContext.getResultSets( )[0];
						IDataRowExpressionEvaluator evaluator = createEvaluator(set);

						try
						{
							FlashGadgetsUtil.setupLiveResultValues( runtimeGM,
									rtc,
									evaluator,
									modelHandle,
									ah,
									context );
						}
						finally
						{
							// The evaluator is closed as soon as the live values are copied into
							// runtimeGM, or their copy fails; nothing after this reads the result
							// set.
							evaluator.close( );
						}

						// A non-empty result set can still yield no result values after live
						// setup, and that case also falls back to the no-data gadget.
						if ( runtimeGM.getResultValues( ).size( ) != 0 )
						{
							GadgetXMLWriter gadgetWriter = FlashGadgetsUtil.getXMLWriter(runtimeGM,
									option.getGadgetHandle( ));

							// update XMLWriter to script context for extension script
							// expansion
							( (FlashGadgetScriptContext) rtc.getScriptContext( ) ).setXmlDataWriter( new XMLWriterWrapper( gadgetWriter.getXMLDataWriter( ) ) );

							// Styles and image URLs are applied to runtimeGM before getDataXML
							// serializes it, so both appear in the embedded XML.
							if ( useEmbedData() )
							{
								// run stylistic processor before render
								FlashGadgetsUtil.applyStyles( runtimeGM,
										new ChartReportStyleProcessor( modelHandle, false ) );

								FlashGadgetsUtil.generateImageURL( runtimeGM,
										context,
										context.getRenderOption( )
												.getImageHandler( ) );

								String dataXML = gadgetWriter.getDataXML( option );

								html = generateOutput( htmlWriter,
										gadgetWriter,
										dataXML );
							}
							else
							{
								// Generate HTML that loads the data from the data URL
								html = htmlWriter.generateHTMLWithDataURL( dataURL,
										gadgetWriter.getScript( ) );
							}
						}
						else
						{
							html = createNoDataGadget( htmlWriter,
									runtimeGM );
						}
					}
				}
			}
			catch ( UnsupportedEncodingException e )
			{
				logger.log( e );
				// Both exception kinds are logged and rethrown as a ChartException of GENERATION
				// type wrapping the cause.
				throw new ChartException( "org.eclipse.birt.chart.reportitem", //$NON-NLS-1$
						ChartException.GENERATION,
						e );
			}
			catch ( BirtException e )
			{
				logger.log( e );
				throw new ChartException( "org.eclipse.birt.chart.reportitem", //$NON-NLS-1$
						ChartException.GENERATION,
						e );
			}

			return html;
		}

		/**
		 * HTML or html-bound JS output gives a String; server-side JS gives SVG bytes. Any
		 * IOException while building SVG is logged and turned into an empty byte array instead of
		 * an exception.
		 */
		private Object generateOutput( FlashGadgetHTMLWriter htmlWriter,
				GadgetXMLWriter gadgetWriter, String dataXML )
		{
			Object html;

			if ( !isServerSideJS( ) )
			{
				html = htmlWriter.generateHTMLWithDataXML( dataXML,
						gadgetWriter.getScript( ) );
			}
			else
			{
				try
				{
					html = htmlWriter.generateSVG( dataXML,
							null,
							gadgetWriter.getScript( ) );
				}
				catch ( UnsupportedEncodingException e )
				{
					logger.log( e );
					html = new byte[0];
				}
				catch ( IOException e )
				{
					logger.log( e );
					html = new byte[0];
				}
			}
			return html;
		}

		/**
		 * Refresh is disabled only when DisableAnimationFlag is Boolean.TRUE; a missing or
		 * non-Boolean value keeps it on. inPDF is set only when outputFormat is exactly lowercase
		 * "pdf".
		 */
		private GadgetRenderOption createGadgetRenderOption(
				String gadgetUrl )
		{
			GadgetRenderOption option = new GadgetRenderOption( );

			option.setWidth( (int) getWidth( ) );
			option.setHeight( (int) getHeight( ) );

			Object disableAnimationFlag = context.getAppContext( )
					.get( "DisableAnimationFlag" ); //$NON-NLS-1$
			
			if ( disableAnimationFlag instanceof Boolean
					&& ( (Boolean) disableAnimationFlag ).booleanValue( ) )
			{
				option.setNeedRefresh( false );
			}
			else
			{
				option.setNeedRefresh( true );
			}

			option.setLocale( ULocale.forLocale( locale ) );
			option.setContext( rtc );
			option.setEmbedData( useEmbedData( ) );
			option.setJSOutput( isJSGadget( ) );
			option.setServerSideJS( isServerSideJS( ) );
			option.setGadgetHandle( modelHandle );
			option.setGadgetName( FlashGadgetsUtil.getGadgetSWF( gadget ) );
			option.setGadgetPath( gadgetUrl );
			option.setWidth( (int) getWidth( ) );
			option.setHeight( (int) getHeight( ) );
			option.setReportContext( context );
			option.setNeedJSLibCheck( bNeedJSCheck );
			option.setNeedIVJSCallback( bNeedIVJSCallback );
			option.setInPDF( "pdf".equals( outputFormat ) ); //$NON-NLS-1$
			return option;
		}

		/**
		 * handleNoDataGadget rewrites runtimeGM first. The option then gets only size, locale,
		 * context, server-side flag, handle and name, with refresh off, and spacing is zeroed
		 * before output goes through generateOutput.
		 */
		private Object createNoDataGadget( FlashGadgetHTMLWriter htmlWriter,
				Gadget runtimeGM ) throws BirtException, ChartException
		{
			// Display "No Data" gadget
			FlashGadgetsUtil.handleNoDataGadget( runtimeGM, getFlashAltText( ) );

			GadgetRenderOption option = new GadgetRenderOption( );
			option.setGadget( runtimeGM );
			option.setWidth( (int) getWidth( ) );
			option.setHeight( (int) getHeight( ) );
			option.setNeedRefresh( false );
			option.setLocale( ULocale.forLocale( locale ) );
			option.setContext( rtc );
			option.setServerSideJS( isServerSideJS( ) );
			option.setGadgetHandle( modelHandle );
			option.setGadgetName( FlashGadgetsUtil.getGadgetSWF( gadget ) );

			GadgetXMLWriter writer = FlashGadgetsUtil.getXMLWriter(runtimeGM,
					option.getGadgetHandle( ));

			// update XMLWriter to script context for extension script
			// expansion
			( (FlashGadgetScriptContext) rtc.getScriptContext( ) ).setXmlDataWriter( new XMLWriterWrapper( writer.getXMLDataWriter( ) ) );

			String dataXML = writer.getDataXML( option );

			htmlWriter.setVSpace( 0 );
			htmlWriter.setHSpace( 0 );

			return generateOutput( htmlWriter, writer, dataXML );
		}
		
		/**
		 * Query sets get a query evaluator. For cubes, an item that references another item that
		 * is neither gadget nor chart gets a shared-cube evaluator over a chart built from the
		 * gadget. Otherwise a crosstab cell container selects the BIRT cube evaluator, a sparkline
		 * gadget the sparkline one, and all others the gadget cube one. Any other set type gives
		 * null.
		 */
		private IDataRowExpressionEvaluator createEvaluator(
				IBaseResultSet set ) throws BirtException
		{
			if ( set instanceof IQueryResultSet )
			{
				return new BIRTQueryResultSetEvaluator( (IQueryResultSet) set );
			}
			else if ( set instanceof ICubeResultSet )
			{
				ReportItemHandle itemHandle = ChartReportItemUtil.getReportItemReference( modelHandle );
				boolean isGadgetCubeReference = FlashGadgetsUtil.isGadgetReportItemHandle( itemHandle );
				boolean isChartCubeReference = FlashChartsUtil.isFlashChartReportItemHandle( itemHandle ) 
						|| ChartReportItemUtil.isChartReportItemHandle( itemHandle );
				if ( itemHandle != null && !isGadgetCubeReference && !isChartCubeReference )
				{
					Chart cm = FlashGadgetsUtil.createChart( gadget );
					return new SharedCubeResultSetEvaluator( (ICubeResultSet) set, cm );
				}
				else
				{
					CrosstabCellHandle cch = ChartCubeUtil.getXtabContainerCell( modelHandle, false );
					boolean isInCrosstab = cch != null;
					if ( isInCrosstab ) 
					{
						return new BIRTCubeResultSetEvaluator( (ICubeResultSet) set );
					}
					else if ( FlashGadgetsUtil.isSparkLineGadget(gadget) )
					{
						return new SparklineCubeResultSetEvaluator( (ICubeResultSet) set );
					}
					else
					{
						return new FlashGadgetsCubeResultSetEvaluator( (ICubeResultSet) set );
					}
				}
			}
			
			return null;
		}

		/**
		 * A null or empty array or a null first element counts as empty, and so does any first set
		 * that is neither a query nor a cube set; only those two types are checked with
		 * ChartReportItemUtil.isEmpty.
		 */
		private boolean isEmptyResultSet( IBaseResultSet[] baseResultSets )
				throws BirtException
		{
			if ( baseResultSets == null
					|| baseResultSets.length == 0
					|| baseResultSets[0] == null )
			{
				return true;
			}
			else if ( baseResultSets[0] instanceof IQueryResultSet
					|| baseResultSets[0] instanceof ICubeResultSet )
			{
				if ( ChartReportItemUtil.isEmpty( baseResultSets[0] ) )
				{
					return true;
				}

				return false;
			}
			else
			{
				return true; // expect resultset as the gridbased chart,
				// otherwise not support
			}
		}

		public int getType( )
		{
			return 1;
		}

		/**
		 * Height in pixels from the design at getRenderDpi; the render option casts it to int, so
		 * 200.7 becomes 200.
		 */
		public float getHeight( )
		{
			return FlashGadgetsUtil.getHeight( modelHandle, getRenderDpi( ) );
		}

		public float getWidth( )
		{
			return FlashGadgetsUtil.getWidth( modelHandle, getRenderDpi( ) );
		}

		public String getUnit( )
		{
			return "px"; //$NON-NLS-1$
		}

		/**
		 * Precedence: an Integer RenderDpi render option, then the design's image DPI when above
		 * zero, then the screen resolution. 96 is used when that resolution is not positive or the
		 * toolkit throws, as it does in headless mode.
		 */
		protected int getRenderDpi( )
		{
			Object renderDpi = context.getRenderOption( )
					.getOption( "RenderDpi" ); //$NON-NLS-1$
			if ( renderDpi instanceof Integer )
			{
				return ( (Integer) renderDpi ).intValue( );
			}
			if ( modelHandle.getRoot( ) instanceof ReportDesignHandle )
			{
				int imageDpi = ( (ReportDesignHandle) modelHandle.getRoot( ) ).getImageDPI( );
				if ( imageDpi > 0 )
				{
					return imageDpi;
				}
			}

			try
			{
				int screenDpi = Toolkit.getDefaultToolkit( )
						.getScreenResolution( );

				if ( screenDpi <= 0 )
				{
					return 96;
				}
				return screenDpi;
			}
			catch ( Exception t )
			{
				return 96;
			}
		}
	}

	/**
	 * A deserialized RunTimeContext replaces rtc but keeps the current ULocale when rtc already
	 * existed. Any other object is ignored, and any exception is logged with rtc unchanged.
	 */
	public void deserialize( InputStream is )
	{
		try
		{
			final ObjectInputStream ois = SecurityUtil.newObjectInputStream( is );
			final Object o = SecurityUtil.readObject( ois );
			if ( o instanceof RunTimeContext )
			{
				final RunTimeContext drtc = (RunTimeContext) o;
				// Do not serialize the locale, but just use the client's OS
				// locale instead.
				if ( rtc != null )
				{
					drtc.setULocale( rtc.getULocale( ) );
				}
				rtc = drtc;
			}
			ois.close( );
		}
		catch ( Exception ex )
		{
			logger.log( ex );
		}

	}

	/**
	 * Only LinearGauge and Meter gadgets get default links. Needle i is paired with value
	 * definition i, so with three needles and two definitions the third needle is skipped. Needles
	 * that invoke script or already have a click URL are left as they are.
	 */
	private void applyDefaultHyperlink( Gadget gadget, ExtendedItemHandle handle )
	{
		String type = gadget.getType( );
		
		if ( "LinearGauge".equals( type ) || "Meter".equals( type ) ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			Needle needle;
			MeterNeedle meterNeedle;
			
			if ( "LinearGauge".equals( type ) ) //$NON-NLS-1$
				for ( int i = 0; i < gadget.getLinearGauge()
						.getNeedle( )
						.size( ); i++ )
				{
					needle = gadget.getLinearGauge( ).getNeedle( ).get( i );
					if ( !needle.isInvokeScript( ) && needle.getClickURL( ) == null )
					{
						if ( gadget.getValueDefinition( ).size( ) > i )
						{
							String expr = gadget.getValueDefinition( )
									.get( i ).getQuery( );

							URLValue uv = adaptHyperlink( handle, expr );
							if ( uv != null )
								needle.setClickURL( uv );
						}
					}
				}
			else if ( "Meter".equals( type ) ) //$NON-NLS-1$
				for ( int i = 0; i < gadget.getMeter( ).getNeedles( ).size( ); i++ )
				{
					meterNeedle = gadget.getMeter( ).getNeedles( ).get( i );
					if ( !meterNeedle.isInvokeScript( ) && meterNeedle.getClickURL( ) == null )
					{
						if ( gadget.getValueDefinition( ).size( ) > i )
						{
							String expr = gadget.getValueDefinition( )
									.get( i ).getQuery( );
							
							URLValue uv = adaptHyperlink( handle, expr );
							if ( uv != null )
								meterNeedle.setClickURL( uv );
						}
					}
				}
		}
	}

	/**
	 * Only drill-through and hyperlink default actions become a URL, using the serialized action
	 * as base URL; other link types, or an IOException while serializing, give null and the needle
	 * stays unlinked.
	 */
	private URLValue adaptHyperlink( ExtendedItemHandle handle, String expr )
	{
		ActionHandle actionHandle = ChartReportStyleProcessor.getDefaultAction( handle,
				expr );
		if( actionHandle != null && ( ( "drill-through".equals( actionHandle.getLinkType( ) ) || //$NON-NLS-1$
				"hyperlink".equals( actionHandle.getLinkType( ) ) ) ) ) //$NON-NLS-1$
		{
			try
			{
				String baseURI = ModuleUtil.serializeAction( actionHandle );

				URLValue urlValue = GadgetsFactory.eINSTANCE.createURLValue( );
				urlValue.setBaseURL( baseURI );
				return urlValue;		
			}
			catch ( IOException e )
			{
				return null;
			}
		}
		
		return null;
	}

	/**
	 * When the report item is null or cannot be read, gadget keeps its previous value. The copy is
	 * taken while holding the item's lock.
	 */
	@Override
	public void setModelObject( ExtendedItemHandle eih )
	{
		super.setModelObject( eih );
		// FIXME check if necessary to use clone here or not

		IReportItem item = null;
		try
		{
			item = eih.getReportItem( );
			if ( item == null )
			{
				return;
			}
			gadget = (Gadget) ( item.getProperty( "gadget.instance" ) ); //$NON-NLS-1$
		}
		catch ( ExtendedElementException e )
		{
			logger.log( e );
			return;
		}
		synchronized ( item )
		{
			if ( gadget != null )
			{
				try
				{
					// The copy is retried once if it throws ConcurrentModificationException or
					// NullPointerException; a second failure propagates.
					gadget = gadget.copyInstance( );
				}
				catch ( ConcurrentModificationException e )
				{
					gadget = gadget.copyInstance( );
				} 
				catch (NullPointerException e)
				{
				    gadget = gadget.copyInstance( );
				}
			}
		}
	}

	/**
	 * JS gadgets always count as embedding data, whatever the embedData property says.
	 */
	private boolean useEmbedData( )
	{
		return ( modelHandle.getBooleanProperty( "embedData" ) || isJSGadget( ) ); //$NON-NLS-1$
	}

	public Size getSize( )
	{
		return null;
	}

	@Override
	public String getImageMIMEType( )
	{
		// Server-side JS gadgets report SVG, html-bound JS gadgets report no image type, and
		// non-JS gadgets use the superclass type.
		if ( isJSGadget( ) )
		{
			// for js output, set the mime-type of image as svg if is server side js
			if ( isServerSideJS( ) )
				return "image/svg+xml"; //$NON-NLS-1$
			else
				return null;
		}
		else
		{
			return super.getImageMIMEType( );
		}
	}

	@Override
	public int getOutputType( )
	{
		// A JS gadget in PDF skips this branch because useEmbedData is true for it; it then
		// matches the server-side branch, since "pdf" is not "html", and is output as an image.
		if ( outputFormat.equalsIgnoreCase( "PDF" ) && !useEmbedData( ) )
		{
			return super.getOutputType( );
		}
		else if ( isJSGadget( ) && isServerSideJS( ) )
		{
			// if useEmbedData( ) is checked, server side image rendering is
			// enabled, so the image output type is used.
			if ( useEmbedData( ) )
				return OUTPUT_AS_IMAGE;
			else
				// use super class default output type
				return super.getOutputType( );
		}

		return super.getOutputType( );
	}

	/**
	 * If content is a JavaScript based Flash gadget or is not.
	 */
	private boolean isJSGadget( )
	{
		return FlashGadgetsReportItemUtil.isJSGadgetOutput( modelHandle );
	}

	/**
	 * If the JavaScript gadget is rendered on the server side, i.e. the
	 * output format is not html.
	 */
	private boolean isServerSideJS( )
	{
		// Only exactly "html" counts as client side, so "xhtml" output is treated as server-side
		// JS here.
		return isJSGadget( ) && !"html".equals( outputFormat ); //$NON-NLS-1$
	}

	/**
	 * update invoke scripts to cause generated output to inject HTML for the
	 * JavaScript gadgets
	 */
	private void updateGadgetModel( Gadget gadget )
	{
		// Non-JS gadgets are left unchanged. When neither the portal check nor the isBRSEnabled
		// check passes, the only effect is bNeedJSCheck becoming true for html output. Otherwise
		// the gadget's invoke script is rebuilt around a selection call for the bookmark, and the
		// callback flag is set.
		if ( isJSGadget( ) )
		{
			if ( !ActuateChartItemUtil.isiPortalEnabled( context )
					&& !ActuateChartItemUtil.isBRSEnabled( context ) )
			{
				bNeedJSCheck = !isServerSideJS( );
			}
			else
			{
				String oldScript = null;

				// The previous script is kept only when the gadget already invokes script, so it
				// can be appended after the selection code.
				if ( gadget.isInvokeScript( ) )
					oldScript = gadget.getScript( );

				StringBuilder script = new StringBuilder( );

				// The HTML bookmark is quoted into a script variable that each viewer-specific
				// call below reads.
				script.append( "var bookmark = '" 
						+ ActuateChartItemUtil.getHTMLBookmark(context, info) + "';" ); //$NON-NLS-1$ //$NON-NLS-2$
				if (ActuateChartItemUtil.isIVEnabled(context)) {
					script.append("var viewer=actuate.getViewer(bookmark);");
					script.append("if(viewer.isInteractive()) {var h = viewer._? viewer._._helper : viewer._helper; if(h.apiInstance){var gadget=h.apiInstance.getGadget(bookmark); var gadgetObj = gadget._? gadget._ : gadget; if(gadgetObj){gadgetObj.fireEvent(\"select\", gadgetObj);}}}");
				} else if (ActuateChartItemUtil.isDAEnabled(context)) {
					script.append("var viewer=actuate.getDAViewer(bookmark);");
					script.append("if(viewer.isInteractive()) {viewer.getHelper().selectElement(bookmark);}");
				} else if (ActuateChartItemUtil.isBRSEnabled(context)) {
					// Pass the bookmark as element id to the select action of
					// the ComponentDirector.
					script.append("ComponentDirector.getEventRouterSelectById( )( bookmark );"); //$NON-NLS-1$
					bNeedJSCheck = !isServerSideJS( );
				}

				// append extension script second; only the viewer checks end in an if statement
				// that an else can follow
				if ( oldScript == null )
					gadget.setInvokeScript( true );
				else
					script.append( ( ActuateChartItemUtil.isIVEnabled( context ) || ActuateChartItemUtil.isDAEnabled( context ) ? " else {" : " {" ) //$NON-NLS-1$ //$NON-NLS-2$
							+ oldScript + "}" ); //$NON-NLS-1$

				// Replaces the gadget's script with the assembled text.
				gadget.setScript( script.toString( ) );
				
				// always add the callback in this case
				bNeedIVJSCallback = true;
			}
		}
	}

}
