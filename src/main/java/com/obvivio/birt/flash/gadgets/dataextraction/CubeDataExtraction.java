/*
 * Turns a cube extraction request for a gadget report item into gadget XML data on the extraction
 * output stream. initialize finds the design element from the instance ID in the user parameters.
 * output then copies that element's gadget, sets up a script context and handler on a runtime
 * context, binds cube values through an evaluator picked by createEvaluator, applies styles and
 * image URLs, and writes a UTF-8 BOM followed by the XML. The runtime context is built once and
 * kept in a field, so later output calls reuse its script context and handler. If the element or
 * its gadget is missing, a short error snippet is written instead of XML.
 */
package com.obvivio.birt.flash.gadgets.dataextraction;

import com.obvivio.birt.flash.charts.dataextraction.FlashChartCubeResultSetEvaluator;
import com.obvivio.birt.flash.charts.dataextraction.FlashChartSharedCubeResultSetEvaluator;
import com.obvivio.birt.flash.charts.script.XMLWriterWrapper;
import com.obvivio.birt.flash.charts.util.FlashChartsUtil;
import com.obvivio.birt.flash.charts.xmldata.XMLDataConstants;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.reportitem.FlashGadgetsReportItem;
import com.obvivio.birt.flash.gadgets.reportitem.FlashGadgetsReportItemUtil;
import com.obvivio.birt.flash.gadgets.script.FlashGadgetScriptContext;
import com.obvivio.birt.flash.gadgets.script.FlashGadgetScriptHandler;
import com.obvivio.birt.flash.gadgets.util.FlashGadgetsUtil;
import com.obvivio.birt.flash.gadgets.xmldata.GadgetRenderOption;
import com.obvivio.birt.flash.gadgets.xmldata.GadgetXMLWriter;
import com.obvivio.birt.report.engine.api.ICubeExtractionOption;
import com.obvivio.birt.report.engine.api.ICubeExtractionResultSet;
import com.obvivio.birt.report.engine.extension.ICubeExtractionExtension;
import com.ibm.icu.util.ULocale;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.factory.IDataRowExpressionEvaluator;
import org.eclipse.birt.chart.factory.RunTimeContext;
import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.reportitem.BIRTExternalContext;
import org.eclipse.birt.chart.reportitem.BIRTScriptClassLoader;
import org.eclipse.birt.chart.reportitem.ChartReportItemUtil;
import org.eclipse.birt.chart.reportitem.ChartReportStyleProcessor;
import org.eclipse.birt.chart.reportitem.api.ChartCubeUtil;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.api.InstanceID;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.item.crosstab.core.de.CrosstabCellHandle;
import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.ModuleUtil;
import org.eclipse.birt.report.model.api.ReportItemHandle;

public class CubeDataExtraction implements ICubeExtractionExtension {

	private final static String USER_PARAMETERS = "UserParameters"; //$NON-NLS-1$ 
	private final static String INSTANCE_ID = "__instanceid"; //$NON-NLS-1$
	private static final String HANDLE_ERROR = "<chart>Cannot access the report item handle</chart>"; //$NON-NLS-1$
	private static final String MODEL_ERROR = "<chart>There is no chart model present so cannot display the chart</chart>"; //$NON-NLS-1$
	private ICubeExtractionOption option;
	/**
	 * Stays null unless initialize resolves the instance ID to a design element; output checks it
	 * before anything else.
	 */
	private DesignElementHandle handle = null;
	private IReportContext context;
	/**
	 * Created on the first output call that has results, then reused by later calls on this
	 * instance.
	 */
	private RunTimeContext rtc;
	private static ILogger logger = Logger.getLogger("com.obvivio.birt.flash.gadgets/trace"); //$NON-NLS-1$

	@Override
	public void initialize( IReportContext context, ICubeExtractionOption option )
			throws BirtException
	{
		this.option = option;
		this.context = context;
		// The element is found from UserParameters → __instanceid → component ID. If any step
		// yields null, handle stays null and output writes HANDLE_ERROR.
		Map<?, ?> userParameters = (Map<?, ?>) option.getOption( USER_PARAMETERS );
		if ( userParameters != null )
		{
			String instanceIdParameter = (String) userParameters.get( INSTANCE_ID );
			if ( instanceIdParameter != null )
			{
				InstanceID instanceId = InstanceID.parse( instanceIdParameter );
				if ( instanceId != null )
				{
					handle = context.getDesignHandle( )
							.getElementByID( instanceId.getComponentID( ) );
				}
			}
		}
	}

	@Override
	public void output( ICubeExtractionResultSet results ) throws BirtException
	{
		final OutputStream outputStream = option.getOutputStream( );
		try
		{
			if ( handle == null )
			{
				// Written with the platform default charset and no BOM, unlike the XML branch
				// below.
				outputStream.write( HANDLE_ERROR.getBytes( ) );
			}
			else
			{
				// Get the gadget model
				FlashGadgetsReportItem reportitem = (FlashGadgetsReportItem) ((ExtendedItemHandle) handle).getReportItem( );
				// Assumes the element is an ExtendedItemHandle whose report item is a
				// FlashGadgetsReportItem holding the gadget under this property key.
				Gadget gadget = (Gadget) reportitem.getProperty( "gadget.instance" ); //$NON-NLS-1$

				if ( gadget == null )
				{
					outputStream.write( MODEL_ERROR.getBytes( ) );
				}
				else
				{
					// Every later step, including script setup and value binding, acts on
					// runtimeGM, so the gadget held by the report item is left as it was.
					Gadget runtimeGM = gadget.copyInstance( ); // Copy to modify
					// With null results nothing is written at all, and the stream is left empty.
					if ( results != null )
					{
						if ( rtc == null )
						{
							rtc = new RunTimeContext( );
							rtc.setLocale( context.getLocale( ) );
						}
						// Runs before the evaluator is built, so the rtc passed to
						// setupLiveResultValues already holds the script context and handler.
						setRelevantObjectsOfScript( runtimeGM );
						
						// Setup Cube Result Set
						final IDataRowExpressionEvaluator evaluator = createEvaluator( results, runtimeGM );
						FlashGadgetsUtil.setupLiveResultValues( runtimeGM, rtc, evaluator, handle, this.option.getActionHandler( ), context );
						// Closed as soon as the values are bound; the styling and rendering steps
						// below do not read the result set.
						evaluator.close( );

						FlashGadgetsUtil.applyStyles( runtimeGM,
								new ChartReportStyleProcessor( handle, false ) );
						FlashGadgetsUtil.generateImageURL( runtimeGM,
								this.context,
								this.option.getImageHandler( ) );

						// Sizes are computed at 96 dots per inch, and the int cast drops any
						// fraction, so 240.7 becomes 240.
						int dpi = 96;
						GadgetRenderOption renderOption = new GadgetRenderOption( );
						renderOption.setGadget( runtimeGM );
						renderOption.setWidth( (int) FlashGadgetsUtil.getWidth( (ExtendedItemHandle) handle, dpi ) );
						renderOption.setHeight( (int) FlashGadgetsUtil.getHeight( (ExtendedItemHandle) handle, dpi ) );
						Object disableAnimationFlag = this.context.getAppContext( )
								.get( "DisableAnimationFlag" ); //$NON-NLS-1$
						
						// Only a Boolean true turns refresh off; a missing flag, a false, or any
						// other type such as the String "true" leaves refresh on.
						if(disableAnimationFlag instanceof Boolean
								&& ( (Boolean) disableAnimationFlag ).booleanValue( ) )
						{
							renderOption.setNeedRefresh(false);
						}
						else
						{
							renderOption.setNeedRefresh(true);
						}
						
						renderOption.setLocale( ULocale.forLocale(this.context.getLocale( )) );
						renderOption.setGadgetHandle( ((ExtendedItemHandle) handle) );
						renderOption.setJSOutput(FlashGadgetsReportItemUtil.isJSGadgetOutput( handle ));
						renderOption.setContext( rtc );
						// Before getDataXML runs, the script context is given a wrapper around
						// this writer's data writer.
						final GadgetXMLWriter writer = FlashGadgetsUtil.getXMLWriter( runtimeGM,
								renderOption.getGadgetHandle( ) );
						((FlashGadgetScriptContext) rtc.getScriptContext( )).setXmlDataWriter( new XMLWriterWrapper(
								writer.getXMLDataWriter( ) ) );

						String xmlData = writer.getDataXML( renderOption );
						// The BOM goes out first, then the XML encoded as UTF-8 to match it.
						outputStream.write(XMLDataConstants.UTF8_BOM);
						outputStream.write( xmlData.getBytes( "UTF-8" ) ); //$NON-NLS-1$
					}
				}
			}
		}
		catch ( IOException e )
		{
			// The IOException is logged, then rethrown as a GENERATION ChartException with the
			// original as cause.
			logger.log( e );
			throw new ChartException( "org.eclipse.birt.chart.reportitem", //$NON-NLS-1$
					ChartException.GENERATION,
					e );
		}
	}
	
	@Override
	public void release( )
	{
		
	}
	
	/**
	 * Picks the evaluator from the item's reference and placement. A reference to an element that
	 * is neither a gadget nor a chart gets the shared-cube evaluator. Otherwise a crosstab cell
	 * container gets the chart cube evaluator, a sparkline gadget gets the sparkline evaluator,
	 * and anything else gets the plain gadget evaluator.
	 */
	private IDataRowExpressionEvaluator createEvaluator( ICubeExtractionResultSet results, Gadget runtimeGM )
			throws BirtException {
		// Null when the item references no other element; that case falls through to the else
		// branch below.
		ReportItemHandle itemHandle = ChartReportItemUtil.getReportItemReference( (ExtendedItemHandle)handle );
		boolean isGadgetCubeReference = FlashGadgetsUtil.isGadgetReportItemHandle( itemHandle );
		boolean isChartCubeReference =  FlashChartsUtil.isFlashChartReportItemHandle( itemHandle ) || ChartReportItemUtil.isChartReportItemHandle( itemHandle );
		IDataRowExpressionEvaluator cubeEvaluator;
		
		// The item references another element which is neither a gadget nor a chart,
		// so evaluate against the shared cube bindings
		if ( itemHandle != null && !isGadgetCubeReference && !isChartCubeReference )
		{
			// The shared-cube evaluator works on a Chart model, so one is built from the runtime
			// gadget.
			Chart cm = FlashGadgetsUtil.createChart( runtimeGM );
			
			cubeEvaluator = new FlashChartSharedCubeResultSetEvaluator( results, cm );
		}		
		else
		{
			// A non-null cell means the gadget sits inside a crosstab.
			CrosstabCellHandle cch = ChartCubeUtil.getXtabContainerCell( handle, false );
			boolean isInCrosstab = cch != null;
			
			if ( isInCrosstab )
			{
				cubeEvaluator = new FlashChartCubeResultSetEvaluator( results );
			}
			else if ( FlashGadgetsUtil.isSparkLineGadget( runtimeGM ) )
				cubeEvaluator = new SparklineCubeDataExtractionResultSetEvaluator( results );
			else
				cubeEvaluator = new CubeDataExtractionResultSetEvaluator( results );
		}
		
		return cubeEvaluator;
	}

	/**
	 * Must run after rtc exists. The script context is set up first, so that it can take the
	 * external context before the handler is created with it.
	 */
	private void setRelevantObjectsOfScript( Gadget gm ) throws ChartException {
		initScriptContext( gm );
		BIRTExternalContext externalContext = new BIRTExternalContext( context );
		// After initScriptContext this test holds, so the external context is always attached
		// here.
		if ( rtc.getScriptContext( ) != null
				&& rtc.getScriptContext( ) instanceof FlashGadgetScriptContext )
		{
			((FlashGadgetScriptContext) rtc.getScriptContext( )).setExternalContext( externalContext );
		}
		initializeScriptHandler( gm, externalContext);
	}
	
	private void initScriptContext( Gadget gadget )
	{
		// A script context of any other type is replaced. An existing FlashGadgetScriptContext is
		// kept and only updated below.
		if ( rtc.getScriptContext( ) == null
				|| !( rtc.getScriptContext( ) instanceof FlashGadgetScriptContext ) )
		{
			FlashGadgetScriptContext fcc = new FlashGadgetScriptContext( );
			rtc.setScriptContext( fcc );
		}

		FlashGadgetScriptContext fcc = (FlashGadgetScriptContext) rtc.getScriptContext( );
 
		// Set on every call, so the context points at the current copy even when the context
		// itself is reused.
		fcc.setGadgetInstance( gadget );
		fcc.setULocale( rtc.getULocale( ) );
	}
	
	protected void initializeScriptHandler( Gadget gadget, BIRTExternalContext externalContext) throws ChartException
	{
		// A Java event handler class, if set, replaces the gadget scripts.
		String javaHandlerClass = handle.getEventHandlerClass( );
		// An empty string counts as unset and keeps the gadget's own scripts.
		if ( javaHandlerClass != null && javaHandlerClass.length( ) > 0 )
		{
			gadget.setScripts( javaHandlerClass );
		}
		
		// A new class loader is set on each call, but an existing handler keeps the loader it was
		// given when created.
		rtc.setScriptClassLoader( new BIRTScriptClassLoader( context.getApplicationClassLoader( ) ) );
		FlashGadgetScriptHandler sh = (FlashGadgetScriptHandler) rtc.getScriptHandler( );
		// The handler is made only once per rtc; on later calls the steps below, including script
		// registration, are skipped.
		if ( sh == null )
		{
			sh = new FlashGadgetScriptHandler( );
			rtc.setScriptHandler( sh );
			sh.setScriptClassLoader( rtc.getScriptClassLoader( ) );
			sh.setScriptContext( rtc.getScriptContext( ) );
			
			String sScriptContent = gadget.getScripts( );
			if ( externalContext!= null
					&& externalContext.getScriptable( ) != null )
			{
				sh.init( externalContext.getScriptable( ) );
			}
			else
			{
				sh.init( null );
			}
			// Registers only non-empty scripts and only when scripting is enabled on rtc. The ID
			// comes from the element's onRender property handle.
			if ( sScriptContent != null && sScriptContent.length( ) > 0 && rtc.isScriptingEnabled( ) )
			{
				sh.register( ModuleUtil.getScriptUID( handle.getPropertyHandle( "onRender" ) ), //$NON-NLS-1$
						sScriptContent );
			}
		}
	}
}
