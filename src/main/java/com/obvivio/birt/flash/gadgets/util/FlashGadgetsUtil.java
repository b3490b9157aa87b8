package com.obvivio.birt.flash.gadgets.util;

import com.obvivio.birt.chart.reportitem.util.ActuateChartItemUtil;
import com.obvivio.birt.flash.charts.util.FlashChartsUtil;
import com.obvivio.birt.flash.gadgets.AddOn;
import com.obvivio.birt.flash.gadgets.AddOnType;
import com.obvivio.birt.flash.gadgets.BulletPlot;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.GadgetFont;
import com.obvivio.birt.flash.gadgets.GadgetsFactory;
import com.obvivio.birt.flash.gadgets.HorizontalAlignmentType;
import com.obvivio.birt.flash.gadgets.ImageAddOn;
import com.obvivio.birt.flash.gadgets.MeterNeedle;
import com.obvivio.birt.flash.gadgets.Needle;
import com.obvivio.birt.flash.gadgets.ResultValue;
import com.obvivio.birt.flash.gadgets.Scale;
import com.obvivio.birt.flash.gadgets.SparkPlot;
import com.obvivio.birt.flash.gadgets.TextAddOn;
import com.obvivio.birt.flash.gadgets.ToolTip;
import com.obvivio.birt.flash.gadgets.ValueDefinition;
import com.obvivio.birt.flash.gadgets.VerticalAlignmentType;
import com.obvivio.birt.flash.gadgets.nls.Messages;
import com.obvivio.birt.flash.gadgets.reportitem.FlashGadgetHTMLWriter;
import com.obvivio.birt.flash.gadgets.reportitem.FlashGadgetsActionRenderer;
import com.obvivio.birt.flash.gadgets.reportitem.FlashGadgetsReportItem;
import com.obvivio.birt.flash.gadgets.reportitem.FlashGadgetsReportItemUtil;
import com.obvivio.birt.flash.gadgets.script.FlashGadgetScriptHandler;
import com.obvivio.birt.flash.gadgets.xmldata.BlankXMLWriter;
import com.obvivio.birt.flash.gadgets.xmldata.BulletXMLWriter;
import com.obvivio.birt.flash.gadgets.xmldata.CylinderXMLWriter;
import com.obvivio.birt.flash.gadgets.xmldata.GadgetRenderOption;
import com.obvivio.birt.flash.gadgets.xmldata.GadgetXMLWriter;
import com.obvivio.birt.flash.gadgets.xmldata.LinearGaugeXMLWriter;
import com.obvivio.birt.flash.gadgets.xmldata.MeterXMLWriter;
import com.obvivio.birt.flash.gadgets.xmldata.SparkXMLWriter;
import com.obvivio.birt.flash.gadgets.xmldata.ThermometerXMLWriter;
import com.obvivio.birt.report.item.flash.core.adapter.impl.FlashImageImpl;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.birt.chart.device.FontUtil;
import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.factory.IDataRowExpressionEvaluator;
import org.eclipse.birt.chart.factory.RunTimeContext;
import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.model.ChartWithoutAxes;
import org.eclipse.birt.chart.model.attribute.ChartDimension;
import org.eclipse.birt.chart.model.attribute.ColorDefinition;
import org.eclipse.birt.chart.model.attribute.FontDefinition;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.component.impl.SeriesImpl;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.SeriesGrouping;
import org.eclipse.birt.chart.model.data.impl.QueryImpl;
import org.eclipse.birt.chart.model.data.impl.SeriesDefinitionImpl;
import org.eclipse.birt.chart.model.data.impl.SeriesGroupingImpl;
import org.eclipse.birt.chart.model.impl.ChartModelHelper;
import org.eclipse.birt.chart.model.impl.ChartWithoutAxesImpl;
import org.eclipse.birt.chart.model.type.PieSeries;
import org.eclipse.birt.chart.model.type.impl.PieSeriesImpl;
import org.eclipse.birt.chart.style.IStyle;
import org.eclipse.birt.chart.style.IStyleProcessor;
import org.eclipse.birt.chart.util.ChartExpressionUtil;
import org.eclipse.birt.core.data.ExpressionUtil;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.api.IHTMLActionHandler;
import org.eclipse.birt.report.engine.api.IHTMLImageHandler;
import org.eclipse.birt.report.engine.api.impl.Image;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.model.api.BundleFactory;
import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.IResourceLocator;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.ReportItemHandle;
import org.eclipse.birt.report.model.api.extension.ExtendedElementException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * It is a helper/util class for the extension. It handles following functions,
 * including image replacement, Gadget setup and result value computation
 */
public class FlashGadgetsUtil implements GadgetsConstants
{
	// default well size of the item.
	private static final int DEFAULT_ITEM_HEIGHT = 95;
	/**
	 * Fallback sizes handed to FlashChartsUtil by getHeight and getWidth; the height constant
	 * above pairs with this width.
	 */
	private static final int DEFAULT_ITEM_WIDTH = 181;
	// Runtime logger
	private static ILogger logger = Logger.getLogger( "com.obvivio.birt.flash.gadgets/trace" );
	// JavaScript functions prefix
	public static String GADGET_SCRIPT_FUNC_PREFIX = "ActuateInvokeScriptGadgetFunc";

	/**
	 * Replace image URLs in the live runtime model.
	 * 
	 * @param runtimeGadget
	 * @param context
	 * @param imageHandler
	 */
	public static void generateImageURL( Gadget runtimeGadget,
			IReportContext context, IHTMLImageHandler imageHandler )
	{
		// Without an image handler there is nothing to register images with, so every add-on keeps
		// its design-time URL.
		if ( imageHandler == null )
		{
			return;
		}

		// Only ImageAddOn entries are rewritten; text and other add-ons are skipped, and an image
		// add-on without a URL is left alone.
		for ( AddOn addon : runtimeGadget.getAddOns( ) )
		{
			if ( !( addon instanceof ImageAddOn ) )
			{
				continue;
			}

			ImageAddOn imageAO = (ImageAddOn) addon;

			String filePath = imageAO.getUrl( );
			if ( filePath == null )
				continue;

			ReportDesignHandle reportDesign = context.getDesignHandle( );

			// Resolves the path against the report's image resources; when found, the absolute
			// external form is used, otherwise the raw path goes to the handler unchanged.
			URL url = reportDesign.findResource( filePath, IResourceLocator.IMAGE );

			if ( url != null )
				filePath = url.toExternalForm( );

			String uri = null;
			// The extension is the text after the last dot, compared case-insensitively:
			// 'logo.SWF' goes to onFileImage as a FlashImageImpl, while 'logo.png' goes to
			// onCustomImage. A path with no dot gives lastIndexOf -1, so the whole path is
			// compared.
			if ( "SWF".equalsIgnoreCase( filePath.substring( filePath.lastIndexOf( "." ) + 1 ) ) )
			{
				uri = imageHandler.onFileImage( new FlashImageImpl( filePath,
						context ), context );
			}
			else
			{
				uri = imageHandler.onCustomImage( new Image( filePath ), context );
			}

			// A null URI from the handler leaves the add-on URL as it was; the resolved path from
			// findResource is not written back in that case.
			if ( uri != null )
				imageAO.setUrl( uri );
		}
	}

	/**
	 * Return the HTML content for gadget output that fill values using xml data
	 * in javascript library.
	 * 
	 * @param option
	 * @param dataXML
	 * @param vspace
	 * @param hspace
	 * @param enableDebug
	 * @param script
	 * @return
	 * @throws ChartException
	 */
	public static String getGadgetHTMLWithDataXML( GadgetRenderOption option,
			String dataXML, float vspace, float hspace, boolean enableDebug,
			final String script ) throws ChartException
	{
		// Builds a complete document in a fixed order: html, a head forcing IE9 document mode, the
		// optional inline JS library, then a body holding the writer's markup.
		StringBuilder html = new StringBuilder( );
		html.append( "<html>" ); //$NON-NLS-1$

		// <meta> tag for compatible mode
		html.append( "<head><meta http-equiv=\"X-UA-Compatible\" content=\"IE=9\"></head>" ); //$NON-NLS-1$

		FlashGadgetHTMLWriter writer = new FlashGadgetHTMLWriter( option );

		// Only JS output embeds the library text, placed between head and body; an IOException
		// while reading it surfaces as a ChartException with code GENERATION.
		if ( option.isJSOutput( ) )
		{
			// Include the JS library inline in the HTML
			try
			{
				html.append( writer.generateInlineJSLibContent( ) );
			}
			catch ( IOException e )
			{
				throw new ChartException( "org.eclipse.birt.chart.reportitem", ChartException.GENERATION, e ); //$NON-NLS-1$
			}
		}
		

		// Spacing is set on the writer before generateHTMLWithDataXML is called, so that call sees
		// these values.
		writer.setVSpace( vspace );
		writer.setHSpace( hspace );


		// Zero margins and hidden overflow on the body keep the gadget flush with the frame and
		// without scrollbars.
		html.append( "<body style='overflow:hidden;position:relative'  marginwidth='0' marginheight='0' leftmargin='0' topmargin='0'>" ); //$NON-NLS-1$
		html.append( writer.generateHTMLWithDataXML( dataXML, script ) );
		html.append( "</body></html>" ); //$NON-NLS-1$
		return html.toString( );
	}

	/**
	 * Returns the gadget xml writer for given gadget type and subtype,
	 * 
	 * @param gadget
	 * @param handle
	 * @return
	 */
	public static GadgetXMLWriter getXMLWriter( Gadget gadget,
			ExtendedItemHandle handle )
	{
		// Dispatch on the exact, case-sensitive type string; an unrecognised type returns null, so
		// callers have to handle a missing writer.
		GadgetXMLWriter writer = null;
		if ( gadget.getType( ).equals( "LinearGauge" ) )
		{
			writer = new LinearGaugeXMLWriter( gadget, handle );
		}
		else if ( gadget.getType( ).equals( "Spark" ) )
		{
			writer = new SparkXMLWriter( gadget, handle );
		}
		else if ( gadget.getType( ).equals( "Bullet" ) )
		{
			writer = new BulletXMLWriter( gadget, handle );
		}
		else if ( gadget.getType( ).equals( "Thermometer" ) )
		{
			writer = new ThermometerXMLWriter( gadget, handle );
		}
		else if ( gadget.getType( ).equals( "Cylinder" ) )
		{
			writer = new CylinderXMLWriter( gadget, handle );
		}
		else if ( gadget.getType( ).equals( "Meter" ) )
		{
			writer = new MeterXMLWriter( gadget, handle );
		}
		else if ( gadget.getType( ).equals( "Blank" ) )
		{
			// Blank canvases go through a helper that can inject a placeholder add-on when there
			// is nothing to draw.
			writer = getWriterForBlankCanvas( gadget, handle );
		}
		return writer;
	}

	/**
	 * @param gadget
	 * @param gadgetHandle
	 * @return
	 */
	private static GadgetXMLWriter getWriterForBlankCanvas(
			Gadget gadget, ExtendedItemHandle gadgetHandle )
	{
		// The size check here only picks which class to instantiate; the override re-checks the
		// list when mapXML runs, so add-ons added after construction still suppress the
		// placeholder.
		GadgetXMLWriter writer;
		// Add empty TextAddOn for the empty drawing canvas
		if ( gadget.getAddOns( ).size( ) > 0 )
		{
			writer = new BlankXMLWriter( gadget, gadgetHandle );
		}
		else
		{
			// Anonymous subclass: when mapping starts on a gadget with no add-ons, a centred text
			// add-on carrying the localized blank-gadget message is appended first, then the
			// normal mapping runs, so the canvas is never mapped with nothing on it.
			writer = new BlankXMLWriter( gadget, gadgetHandle )
			{

				protected void mapXML( ) throws ChartException
				{
					if ( this.gadget.getAddOns( ).size( ) == 0 )
					{

						TextAddOn addOn = GadgetsFactory.eINSTANCE.createTextAddOn( );
						addOn.setAddOnType( AddOnType.TEXT );
						addOn.setShowAddOn( true );
						addOn.setName( "Empty" ); //$NON-NLS-1$
						addOn.setLabel( Messages.getString( "FlashGadgetsUtil.BlankGadget.Tooltip" ) ); //$NON-NLS-1$
						addOn.setX( 50.0d );
						addOn.setY( 50.0d );
						addOn.setFontSize( 16 );
						addOn.setHorizontalAlignment( HorizontalAlignmentType.CENTER );
						addOn.setVerticalAlignment( VerticalAlignmentType.MIDDLE );
						// The add-on goes into the live gadget model, so a second mapXML call on
						// the same writer finds it and skips the insertion.
						this.gadget.getAddOns( ).add( addOn );
						super.mapXML( );
					}
					else
					{
						super.mapXML( );
					}
				}
			};
		}
		return writer;
	}

	/**
	 * Returns the gadget SWF name for given gadget type and subtype,
	 * 
	 * @param gadget
	 * @return
	 */
	public static String getGadgetSWF( Gadget gadget )
	{
		// Type strings map to SWF file names; Bullet alone also checks the subtype, giving
		// VBullet.swf only for subtype 'VBullet' and HBullet.swf otherwise, including a null
		// subtype.
		if ( "LinearGauge".equals( gadget.getType( ) ) )
		{
			return "HLinearGauge.swf";
		}
		else if ( "Meter".equals( gadget.getType( ) ) )
		{
			return "AngularGauge.swf";
		}
		else if ( "Spark".equals( gadget.getType( ) ) )
		{
			return "SparkLine.swf";
		}
		else if ( "Bullet".equals( gadget.getType( ) ) )
		{
			if ( "VBullet".equals( gadget.getSubType( ) ) )
			{
				return "VBullet.swf";
			}
			else
			{
				return "HBullet.swf";
			}
		}
		else if ( "Thermometer".equals( gadget.getType( ) ) )
		{
			return "Thermometer.swf";
		}
		else if ( "Cylinder".equals( gadget.getType( ) ) )
		{
			return "Cylinder.swf";
		}
		else if ( "Blank".equals( gadget.getType( ) ) )
		{
			return "DrawingPad.swf";
		}

		// Unknown or null types fall back to the horizontal linear gauge movie, since each
		// comparison above is null-safe.
		return "HLinearGauge.swf";
	}

	/**
	 * Generates data expressions, aggregate expressions pairs and compute
	 * result values when live preview.
	 * 
	 * @param gadget
	 * @param rtc
	 * @param evaluator
	 * @param eih
	 * @param handler
	 * @param context
	 * @throws ChartException
	 */
	public static void setupLiveResultValues( Gadget gadget, RunTimeContext rtc,
			IDataRowExpressionEvaluator evaluator, DesignElementHandle eih,
			IHTMLActionHandler handler, IReportContext context )
			throws ChartException
	{
		// Stale values are cleared first, so with no evaluator the gadget shows no values rather
		// than those of an earlier run.
		if ( gadget.getResultValues( ) != null )
			gadget.getResultValues( ).clear( );

		if ( evaluator == null )
			return;

		// Delegates with bBindingName false, so aggregate expressions are wrapped as row
		// expressions, and with the runtime context, so the beforeDataSetFilled and
		// afterDataSetFilled script hooks can fire.
		generateResultValues( gadget,
				rtc,
				evaluator,
				eih,
				handler,
				context,
				new FlashGadgetsActionRenderer( ),
				false );
	}

	/**
	 * Computes result values for the given expressions sets.
	 * 
	 * @param gadget
	 * @param evaluator
	 * @param ar
	 * @throws ChartException
	 */
	public static void generateAdditionalResults( Gadget gadget,
			IDataRowExpressionEvaluator evaluator, FlashGadgetsActionRenderer ar )
			throws ChartException
	{
		// Returns without change when there is no evaluator or no first row. Only the first row is
		// read and the evaluator is never advanced, so every result value receives the same
		// additional values.
		if ( evaluator == null || !evaluator.first( ) )
			return;


		String[] additionalExpressions = getAdditionalExpressions( gadget, ar );

		// Ensures one holder exists so the additional expressions have somewhere to be stored even
		// when no main value was generated; its main value is the empty string.
		if ( gadget.getResultValues( ).size( ) < 1 )
			gadget.getResultValues( ).add( createResultValue( "" ) ); //$NON-NLS-1$

		for ( ResultValue rv : gadget.getResultValues( ) )
		{
			for ( String expr : additionalExpressions )
			{
				Object evaluated = evaluator.evaluate( expr );
				// A null evaluation stores the empty string here, whereas generateResultValues
				// skips null additional values; a BirtException returned as a value is rethrown as
				// a DATA_BINDING ChartException.
				String value = ""; //$NON-NLS-1$
				if ( evaluated instanceof BirtException )
				{
					throw new ChartException( "com.obvivio.birt.flash.gadgets", //$NON-NLS-1$
							ChartException.DATA_BINDING,
							(BirtException) evaluated );
				}
				else if ( evaluated != null )
				{
					if ( evaluated instanceof String )
					{
						value = (String) evaluated;
					}
					else
					{
						value = evaluated.toString( );
					}
				}

				rv.setValue( expr, value );
			}
		}
	}

	/**
	 * @param gadget
	 * @param evaluator
	 * @param handle
	 * @param ar
	 * @throws ChartException
	 */
	public static void generateResultValues( Gadget gadget, IDataRowExpressionEvaluator evaluator,
			DesignElementHandle handle, FlashGadgetsActionRenderer ar ) throws ChartException
	{
		// Design-time entry point: no runtime context, action handler or report context, and
		// bBindingName true, so aggregate expressions are used as binding names without
		// row-expression wrapping.
		generateResultValues( gadget, null, evaluator, handle, null, null, ar, true );
	}

	/**
	 * @param gadget
	 * @param rtc
	 * @param evaluator
	 * @param eih
	 * @param ah
	 * @param context
	 * @param ar
	 * @param bBindingName
	 * @throws ChartException
	 */
	static void generateResultValues( Gadget gadget, 
			RunTimeContext rtc,
			IDataRowExpressionEvaluator evaluator,
			DesignElementHandle eih, IHTMLActionHandler ah,
			IReportContext context, FlashGadgetsActionRenderer ar, boolean bBindingName ) throws ChartException
	{
		// Without an evaluator the gadget's existing result values are left untouched.
		if ( evaluator == null )
		{
			return;
		}

		// The codec is only used to turn an expression back into readable text for the
		// invalid-value error message.
		ChartExpressionUtil.ExpressionCodec exprCodec = ChartModelHelper.instance( )
				.createExpressionCodec( );

		ArrayList<String> expressions = new ArrayList<String>( 1 );
		
		// Spark gadgets use only the first usable value definition but collect a value from every
		// row, while other types take one value per value definition.
		boolean isSpark = gadget.getType().equals("Spark");
		
		for ( ValueDefinition vd : gadget.getValueDefinition( ) )
		{
			// Definitions with a null or empty query contribute nothing and take no column slot.
			if( vd.getQuery( ) == null || vd.getQuery().equals( "" ) )  //$NON-NLS-1$
			{
			    	continue;
			}
			// For a table-bound item an aggregate turns the query into a full aggregate
			// expression, wrapped with ExpressionUtil.createRowExpression when bBindingName is
			// false; a cube-bound item always uses the query unchanged.
			if ( !ActuateChartItemUtil.isUsingCube( (ExtendedItemHandle) eih ) )
			{
				if ( vd.getAggregateDefinition( ) != null &&
						vd.getAggregateDefinition( ).getAggregateFunction( ) != null )
				{
					String expr = FlashGadgetsReportItemUtil.createValueSeriesFullExpression( vd.getQuery( ),
							vd.getAggregateDefinition( ).getAggregateFunction(),
							vd.getAggregateDefinition().getAggregateParameters().toArray() );
					if( !bBindingName )
					    expr = ExpressionUtil.createRowExpression( expr );
					
					expressions.add( expr );
				}
				else
				    expressions.add( vd.getQuery( ) );
			}
			else
			{
				// Only use the original expression for Cube
			    	expressions.add( vd.getQuery( ) );
			}
			
			// only need first value for Spark
			if( isSpark )
			    break;
		}
		// With no usable value definition, no result values are produced and no actions are
		// processed.
		if ( expressions.isEmpty( ) )
		{
			return;
		}

		// Computed once before the row loop, then evaluated for each new result value at the row
		// where its main value was found.
		String[] additionalExpressions = getAdditionalExpressions( gadget, ar );

		// Existing values are cleared only when the data set has a first row; an empty data set
		// keeps whatever values the gadget already held.
		if ( evaluator.first( ) )
		{
			gadget.getResultValues( ).clear( );

			int iColumnCount = expressions.size( );
			// hasValue[i] marks column i as filled. For non-Spark types a column is evaluated on
			// successive rows only until it yields a non-null value, and the loop stops once a row
			// sees no null among the columns it evaluated. Example with columns A and B: row 1
			// gives A null and B 5, row 2 gives A 3, so the list holds 5 then 3, in order of first
			// non-null value rather than column order; a column null in every row adds nothing.
			boolean[] hasValue = new boolean[iColumnCount];
			boolean hasNull;
			do
			{
				hasNull = false;

				for ( int i = 0; i < iColumnCount; i++ )
				{
					// Spark ignores hasValue and evaluates its single column on every row until
					// next() returns false; null rows add nothing but do not end the loop.
					if ( !hasValue[i] || isSpark )
					{
						Object evaluated = evaluator.evaluate( expressions.get( i ) );

						if ( evaluated instanceof BirtException )
						{
							throw new ChartException( "com.obvivio.birt.flash.gadgets", //$NON-NLS-1$
									ChartException.DATA_BINDING,
									(BirtException) evaluated );
						}
						else if ( evaluated == null )
						{
							hasNull = true;
						}
						else
						{
							hasValue[i] = true;

							String value = ""; //$NON-NLS-1$
							if ( evaluated instanceof String )
							{
								value = (String) evaluated;
							}
							else
							{
								value = evaluated.toString( );
							}

							// Only values that parse as BigDecimal become result values; any other
							// non-null value, such as 'abc', aborts with a DATA_BINDING
							// ChartException naming the value and the decoded expression.
							if ( isNumber( value ) )
							{
							    	// The result value is created empty and added to the gadget
							    	// before beforeDataSetFilled runs, so the script sees it in
							    	// the list; the evaluated main value is set after the hook,
							    	// replacing any main value the script set, and
							    	// afterDataSetFilled runs once the additional keys are stored.
							    	ResultValue rv = createResultValue( null );
							    	gadget.getResultValues( ).add( rv );
							    	if( rtc != null && rtc.getScriptHandler() != null )
							    	{
								    	FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler(), 
								    			"beforeDataSetFilled", rv, rtc.getScriptContext() );
							    	}
								rv.setValue( value );

								// Additional expressions are read at the same row as the main
								// value; a null result is skipped, leaving that key unset on this
								// result value.
								for ( String expr : additionalExpressions )
								{
									evaluated = evaluator.evaluate( expr );
	
									if ( evaluated instanceof BirtException )
									{
										throw new ChartException( "com.obvivio.birt.flash.gadgets", //$NON-NLS-1$
											ChartException.DATA_BINDING,	(BirtException) evaluated );
									}
									else if ( evaluated != null )
									{
										if ( evaluated instanceof String )
										{
											value = (String) evaluated;
										}
										else
										{
											value = evaluated.toString( );
										}
	
										rv.setValue( expr, value );
									}
								}
								if( rtc != null && rtc.getScriptHandler() != null )
							    	{
								    	FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler(), 
								    			"afterDataSetFilled", rv, rtc.getScriptContext() );
							    	}
							}
							else
							{
									// decode loads the codec so getExpression returns the readable
									// form of the failing expression for the message.
									exprCodec.decode( expressions.get( i )
											);

								throw new ChartException( "com.obvivio.birt.flash.gadgets", //$NON-NLS-1$
										ChartException.DATA_BINDING,
										MessageFormat.format( Messages.getString( "FlashGadgetsUtil.ErrorMessage.InvalidResultValueType" ), value, exprCodec.getExpression( ) ) ); //$NON-NLS-1$
							}
						}
					}
				}
			} while ( ( hasNull || isSpark ) && evaluator.next( ) );
		}//if(first)
		
		// Process actions. If the first resultValue would be used
		EList<ResultValue> rvs = gadget.getResultValues( );
		// Actions are resolved only when at least one result value exists; the gadget click URL
		// and every add-on click URL are resolved against the first result value.
		if( rvs != null && !rvs.isEmpty() )
		{
			ar.processGadgetURL( gadget.getClickURL( ), eih, ah, evaluator, context, rvs.get( 0 ) );
			
			if( gadget.getType( ).equals( "Meter" ) && gadget.getMeter( ) != null ) //$NON-NLS-1$
			{
				// Needle i pairs with result value i, and pairing stops at the shorter list: three
				// needles with two values resolve needles 0 and 1 only.
				EList<MeterNeedle> needles = gadget.getMeter( ).getNeedles( );
				for( int i = 0; i < rvs.size() && i < needles.size(); i++ )
				{
					ar.processGadgetURL( needles.get( i ).getClickURL(), eih, ah, evaluator, context, rvs.get( i ) );
				}
			}
			
			if( gadget.getType( ).equals( "LinearGauge" ) && gadget.getLinearGauge( ) != null ) //$NON-NLS-1$
			{
				// Linear gauge needles use the same index pairing with the result values.
				EList<Needle> needles = gadget.getLinearGauge( ).getNeedle();
				for( int i = 0; i < rvs.size() && i < needles.size(); i++ )
				{
					ar.processGadgetURL( needles.get( i ).getClickURL(), eih, ah, evaluator, context, rvs.get( i ) );
				}
			}
			
			for( AddOn addon : gadget.getAddOns() )
			{
				ar.processGadgetURL( addon.getClickURL(), eih, ah, evaluator, context, rvs.get( 0 ) );
			}
		}
	}
	
	/**
	 * @param gadget
	 * @param ar
	 * @return
	 */
	private static Set<String> getAddOnExpressions( Gadget gadget,
			FlashGadgetsActionRenderer ar )
	{
		// Insertion-ordered set: an expression repeated across add-ons keeps only its first
		// position.
		Set<String> exprSet = new LinkedHashSet<String>( );

		for( AddOn addOn : gadget.getAddOns() )
		{
			exprSet.addAll( ar.getGadgetURLExpressions( addOn.getClickURL() ) );

			// Blank or whitespace-only tooltips are not collected as expressions.
			if( !isEmpty( addOn.getTooltip( ) ) )
				exprSet.add( addOn.getTooltip( ) );
		}

		return exprSet;
	}
	
	public static String getFillColor( String color1, String color2 )
	{
		// Null colours become empty strings, so the comma is always present: ('FF0000', null)
		// gives 'FF0000,'.
		return getNonNullColor( color1 ) + "," + getNonNullColor( color2 ); //$NON-NLS-1$
	}

	private static String getNonNullColor( String color )
	{
		if ( color == null )
		{
			return ""; //$NON-NLS-1$
		}
		return color;
	}

	public static int convertToFusionColorAlpha( int colorAlpha )
	{
		// Scales a 0 to 255 alpha onto 0 to 100 and truncates: 255 gives 100, 128 gives 50 (from
		// 50.19), 0 gives 0.
		return (int) ( colorAlpha / 255.0d * 100.0d );
	}

	/**
	 * Returns the validated height, use default height if unset,
	 * 
	 * @param handle
	 * @param dpi
	 * @return
	 */
	public static float getHeight( ExtendedItemHandle handle, int dpi )
	{
	    // Passes DEFAULT_ITEM_HEIGHT as the fallback to the shared chart helper along with the
	    // dpi.
	    return FlashChartsUtil.getHeight( handle, DEFAULT_ITEM_HEIGHT, dpi );
	}

	/**
	 * Returns the validated width, use default width if unset,
	 * 
	 * @param handle
	 * @param dpi
	 * @return
	 */
	public static float getWidth( ExtendedItemHandle handle, int dpi )
	{
	    // Passes DEFAULT_ITEM_WIDTH as the fallback to the shared chart helper along with the dpi.
	    return FlashChartsUtil.getWidth( handle, DEFAULT_ITEM_WIDTH, dpi );
	}

	public static void applyStyles( Gadget gm, IStyleProcessor processor )
	{
		// With no processor the gadget keeps its own font and effect settings untouched.
		if ( processor == null )
		{
			return;
		}

		// A GadgetFont has to exist for the recursive walk below to find and fill it.
		if ( gm.getFont( ) == null )
		{
			gm.setFont( GadgetsFactory.eINSTANCE.createGadgetFont( ) );
		}

		// One style, from getStyle(null, null), is applied to every GadgetFont and TextAddOn
		// reachable through the gadget's containment tree.
		applyGadgetFontStyles( gm, processor.getStyle( null, null ) );

		FlashChartsUtil.applyEffectStyles( gm.getEffects( ), processor );
	}

	private static void applyGadgetFontStyles( Object component, IStyle style )
	{
		// Only attributes the model leaves unset are filled, so explicit gadget settings win over
		// the report style. A matched GadgetFont or TextAddOn is not searched further; any other
		// EObject recurses into its eContents.
		if ( component instanceof GadgetFont )
		{
			GadgetFont gadgetFont = (GadgetFont) component;
			FontDefinition fd = style.getFont( );
			if ( gadgetFont.getFont( ) == null )
			{
				// The style's font name is mapped through FontUtil.getFontFamily before it is
				// stored.
				gadgetFont.setFont( FontUtil.getFontFamily( fd.getName( ) ) );
			}
			if ( gadgetFont.getColor( ) == null )
			{
				ColorDefinition cd = style.getColor( );
				// The colour is stored as a hex RGB string built from red, green and blue only;
				// the style colour's transparency is not carried over.
				gadgetFont.setColor( FlashChartsUtil.getHexRGBString( cd.getRed( ),
						cd.getGreen( ),
						cd.getBlue( ) ) );
			}
			if ( !gadgetFont.isSetSize( ) )
			{
				// Fractional sizes are truncated by the int cast, e.g. 10.5 becomes 10.
				gadgetFont.setSize( (int) fd.getSize( ) );
			}
		}
		else if ( component instanceof TextAddOn )
		{
			TextAddOn tao = (TextAddOn) component;
			FontDefinition fd = style.getFont( );
			if ( tao.getFontFamily( ) == null )
			{
				tao.setFontFamily( FontUtil.getFontFamily( fd.getName( ) ) );
			}
			if ( tao.getFontColor( ) == null )
			{
				ColorDefinition cd = style.getColor( );
				tao.setFontColor( FlashChartsUtil.getHexRGBString( cd.getRed( ),
						cd.getGreen( ),
						cd.getBlue( ) ) );
			}
			if ( !tao.isSetFontSize( ) )
			{
				tao.setFontSize( (int) fd.getSize( ) );
			}
			if ( !tao.isSetBold( ) )
			{
				// Writing the current value back marks this unsettable EMF feature as set, so
				// later isSetBold checks return true while the value itself stays the same; italic
				// and underline follow the same pattern.
				tao.setBold( tao.isBold( ) );
			}
			if ( !tao.isSetItalic( ) )
			{
				tao.setItalic( tao.isItalic( ) );
			}
			if ( !tao.isSetUnderline( ) )
			{
				tao.setUnderline( tao.isUnderline( ) );
			}
		}
		else if ( component instanceof EObject )
		{
			Iterator<EObject> itr = ( (EObject) component ).eContents( )
					.iterator( );
			while ( itr.hasNext( ) )
			{
				applyGadgetFontStyles( itr.next( ), style );
			}
		}
		else if ( component instanceof EList<?> )
		{
			// Handles a raw EList passed in directly by visiting each element with the same style.
			Iterator litr = ( (EList) component ).iterator( );
			while ( litr.hasNext( ) )
			{
				applyGadgetFontStyles( litr.next( ), style );
			}
		}
	}

	public static String getDefaultResultValue( Gadget gm, int index )
	{
		// Returns null when there are no result values or the entry at index is null; otherwise it
		// returns the entry's main value, which may itself be unset.
		if ( gm.getResultValues( ).size( ) == 0 )
		{
			return null;
		}
		if ( gm.getResultValues( ).get( index ) != null )
			return gm.getResultValues( ).get( index ).getValue( );
		else
			return null;
	}

	public static String getResultValue( Gadget gm, int index, String key )
	{
		// Bounds check: with two result values, index 2 gives null; otherwise the value stored
		// under key on that entry is returned.
		if ( index + 1 > gm.getResultValues( ).size( ) )
		{
			return null;
		}

		ResultValue rv = gm.getResultValues( ).get( index );
		if ( rv == null )
		{
			return null;
		}

		return rv.getValue( key );
	}

	/**
	 * Creates new ResultValue for given value.
	 * 
	 * @param value
	 * @return
	 */
	public static ResultValue createResultValue( Object value )
	{
		// A null argument leaves the main value unset; generateResultValues passes null so the
		// main value is set only after the beforeDataSetFilled hook. Other values are stored by
		// toString, e.g. 0 becomes '0'.
		ResultValue rv = GadgetsFactory.eINSTANCE.createResultValue( );
		if( value != null )
		    rv.setValue( value.toString( ) );
		return rv;
	}

	/**
	 * Gets all expressions from gadget of ValueDefs, actions, ToolTips, etc.
	 * 
	 * @param gadget
	 * @param ar
	 */
	public static String[] getAllExpressions( Gadget gadget, FlashGadgetsActionRenderer ar )
	{
		// Value-definition queries come first, then additional expressions; the set drops
		// duplicates, so an expression used both as a value and in a tooltip appears once.
		Set<String> exprSet = new LinkedHashSet<String>( );
		for ( ValueDefinition vd : gadget.getValueDefinition( ) )
		{
			exprSet.add( vd.getQuery( ) );
		}

		// Generate all bound data column names used in action/tooltip/Needle
		// etc.
		for ( String expr : getAdditionalExpressions( gadget, ar) )
		{
			exprSet.add( expr );
		}

		return exprSet.toArray( new String[0] );
	}

	/**
	 * Gets all expressions used by gadget, except ValueDefs, such as actions,
	 * ToolTips, etc.
	 * 
	 * @param gadget
	 * @param ar
	 */
	@SuppressWarnings( "deprecation" )
	public static String[] getAdditionalExpressions( Gadget gadget, FlashGadgetsActionRenderer ar )
	{
		// Collected in a fixed order: scale min and max, type-specific needle expressions, the
		// gadget click URL expressions, then add-on expressions. Blank strings are skipped and
		// duplicates keep their first position.
		Set<String> exprSet = new LinkedHashSet<String>( );
		if ( gadget.getScale( ) != null )
		{
			Scale scale = gadget.getScale( );
			if ( !isEmpty( scale.getMin( ) ) )
			{
				exprSet.add( scale.getMin( ) );
			}
			if ( !isEmpty( scale.getMax( ) ) )
			{
				exprSet.add( scale.getMax( ) );
			}
		}

		if ( gadget.getType( ).equals( "Meter" ) )
		{
			if ( gadget.getMeter( ) != null )
			{
				// Meter needles contribute X and Y values, tool text and click-URL expressions;
				// needles are read only for the type that matches.
				for ( MeterNeedle mn : gadget.getMeter( ).getNeedles( ) )
				{
					if ( !isEmpty( mn.getValueX( ) ) )
					{
						exprSet.add( mn.getValueX( ) );
					}
					if ( !isEmpty( mn.getValueY( ) ) )
					{
						exprSet.add( mn.getValueY( ) );
					}
					if ( !isEmpty( mn.getToolText( ) ) )
					{
						exprSet.add( mn.getToolText( ) );
					}
										
					exprSet.addAll( ar.getGadgetURLExpressions( mn.getClickURL() ) );
				}
			}
		}
		else if ( gadget.getType( ).equals( "LinearGauge" ) )
		{
			if ( gadget.getLinearGauge( ) != null )
			{
				// Linear gauge needles contribute only their tooltip and click-URL expressions.
				for ( Needle needle : gadget.getLinearGauge( ).getNeedle( ) )
				{
					if ( !isEmpty( needle.getTooltip( ) ) )
					{
						exprSet.add( needle.getTooltip( ) );
					}
					
					exprSet.addAll( ar.getGadgetURLExpressions( needle.getClickURL() ) );
				}
			}
		}
		
		// Add URL expression
		exprSet.addAll(ar.getGadgetURLExpressions( gadget.getClickURL() ) );
		
		// Add support expressions in addon
		exprSet.addAll( getAddOnExpressions( gadget, ar ) );

		return exprSet.toArray( new String[0] );
	}

	/**
	 * @param expr
	 * @return
	 */
	public static boolean isEmpty( String expr )
	{
		// Whitespace-only counts as empty: '  ' is empty while ' a ' is not.
		return expr == null || "".equals( expr.trim( ) );
	}

	/**
	 * Check if the ValueDefinition has aggregation definition.
	 * 
	 * @param vd
	 * @return
	 */
	public static boolean hasAggregate( ValueDefinition vd )
	{
		// True only for a non-null, non-empty aggregate function name; the aggregate parameters
		// are not checked.
		return ( vd.getAggregateDefinition( ) != null
				&& vd.getAggregateDefinition( ).getAggregateFunction( ) != null && !""
				.equals( vd.getAggregateDefinition( ).getAggregateFunction( ) ) );
	}

	/**
	 * Escapes % and & in the xml to generate valid HTML output
	 * 
	 * @param xml
	 * @return
	 */
	static String escapeXMLInHTML( String xml )
	{
		// % is escaped before & so the % produced by '%26' is not escaped again: 'a&b%' becomes
		// 'a%26b%25'. replaceAll takes a regex, but both characters are literal in one.
		if ( xml == null )
			return null;
		xml = xml.replaceAll( "%", "%25" ); //$NON-NLS-1$ //$NON-NLS-2$
		xml = xml.replaceAll( "&", "%26" ); //$NON-NLS-1$ //$NON-NLS-2$
		return xml;
	}

	/**
	 * @param value
	 * @return
	 */
	static boolean isNumber( String value )
	{
		// Accepts any BigDecimal literal, including signs and exponents: '-1.5' and '1E3' pass,
		// while '12abc' and ' 7' fail because no trimming is done.
		try
		{
			new BigDecimal( value );
			return true;
		}
		catch ( NumberFormatException e )
		{
			return false;
		}
	}

	/**
	 * Checks if current handle contains Gadget model.
	 * 
	 * @param content
	 * @return
	 */
	public static boolean isFlashGadgetsHandle( Object content )
	{
		// Same test as isGadgetHandle: an ExtendedItemHandle whose extension name is exactly
		// 'FlashGadgets'.
		return ( content instanceof ExtendedItemHandle && "FlashGadgets".equals( ( (ExtendedItemHandle) content ).getExtensionName( ) ) ); //$NON-NLS-1$
	}

	
	public static String getJSVariables( Gadget gadget )
	{
		// Spark gets no variable list, so the result is the empty string.
		if( gadget.getType().equals( "Spark" ) ) //$NON-NLS-1$
			return ""; //$NON-NLS-1$ 
			
		int numValues = gadget.getResultValues( ).size( );
		StringBuffer variables = new StringBuffer( );

		// Names are one-based and comma-separated: three result values give
		// 'value1,value2,value3', and no result values give 'value1'.
		for ( int i = 0; i < numValues; i++ )
		{
			variables.append( "value" ).append( i + 1 ); //$NON-NLS-1$
			if ( i < numValues - 1 )
			{
				variables.append( "," ); //$NON-NLS-1$
			}
		}
		
		//return at least value1 for empty result value
		if( numValues == 0 )
		    return "value1"; //$NON-NLS-1$
		
		return variables.toString( );
	}
	
	/**
	 * Create based on the gadget type and sub-type
	 * 
	 * @param gadget
	 * @return
	 */
	public static ChartWithoutAxes createChart( Gadget gadget )
	{
		// Builds a two-dimensional pie chart model in points, with one category series definition
		// that holds one value series definition per ValueDefinition.
		ChartWithoutAxes chart = ChartWithoutAxesImpl.create( );

		chart.setType( "Pie Chart" );

		// current 2D
		chart.setDimension( ChartDimension.TWO_DIMENSIONAL_LITERAL );

		chart.setUnits( "Points" ); //$NON-NLS-1$

		if ( chart.getDimension( ) == ChartDimension.TWO_DIMENSIONAL_WITH_DEPTH_LITERAL )
		{
			chart.setSeriesThickness( 15 );
		}

		// The category series starts with no data definition; it only gets a query from the first
		// grouping expression further down.
		SeriesDefinition sdX = SeriesDefinitionImpl.create( );
		sdX.getSeriesPalette( ).shift( 0 );
		Series categorySeries = SeriesImpl.create( );
		sdX.getSeries( ).add( categorySeries );

		if ( gadget != null )
		{
			// Without value definitions a single pie series with no query is added, so the chart
			// still has one value series.
			if ( gadget.getValueDefinition( ).isEmpty( ) )
			{
				// No Data create Default
				// Series Y
				SeriesDefinition sdY = SeriesDefinitionImpl.create( );
				sdY.getSeriesPalette( ).shift( 0 );
					Series valueSeries = PieSeriesImpl.create( );
							
				valueSeries.getLabel( ).setVisible( true );
				valueSeries.setSeriesIdentifier( "valueSeriesIdentifier" );
				( (PieSeries) valueSeries ).getTitle( ).getCaption( ).setValue( "valueSeries" );
				( (PieSeries) valueSeries ).setStacked( false );
				( (PieSeries) valueSeries ).setExplosion( 0 );

				sdY.getSeries( ).add( valueSeries );
				sdX.getSeriesDefinitions( ).add( sdY );
			}
			else
			{
				// Series identifiers and titles are numbered from 0 in list order, e.g.
				// 'valueSeriesIdentifier 0' and 'valueSeries 1'.
				int i = 0;
				for ( ValueDefinition vd : gadget.getValueDefinition( ) )
				{
					// Any aggregated definition turns on grouping for the category series
					// definition; each such pass replaces the grouping with a fresh enabled one.
					if ( vd.getAggregateDefinition( ) != null
							&& vd.getAggregateDefinition( )
									.getAggregateFunction( ) != null )
					{
						SeriesGrouping sg = SeriesGroupingImpl.create( );
						sg.setEnabled( true ); // Force the value.
						sdX.setGrouping( sg );
					}
					sdX.getSeriesDefinitions( )
							.add(
									createNewYSeriesDefinition( vd,
											"valueSeriesIdentifier " + i, //$NON-NLS-1$
											"valueSeries " + i ) );//$NON-NLS-1$
					i++;
				}
				
				// Only the first ValueDefinition's grouping is read. Its first expression becomes
				// the category query and its second the query of the first value series
				// definition; later expressions are ignored. Example: [region, year, month] gives
				// category region, value grouping year, and month is dropped.
				ValueDefinition vd = gadget.getValueDefinition( ).get( 0 );
				if( vd.getGroupingDefinition( )!= null)
				{
					EList<String> groupExprs = vd.getGroupingDefinition( ).getExpressions( );
					i = 0;
					for( String expr : groupExprs )
					{
						if( i == 0 )
						{
							Series s = sdX.getSeries( ).get( 0 );
							s.getDataDefinition( ).add( QueryImpl.create( expr ) );
							s.setSeriesIdentifier( "CategorySeriesIdentifier" );
						}
						else if( i == 1 )
						{
							SeriesDefinition sdY = sdX.getSeriesDefinitions( ).get( 0 );
							sdY.setQuery( QueryImpl.create( expr ) );
						}
						i++;
					}
				}
				
			}
		}

		// When gadget is null only the category series definition, with its empty series, is
		// attached.
		chart.getSeriesDefinitions( ).add( sdX );
		
		return chart;
	}
	
	private static SeriesDefinition createNewYSeriesDefinition( ValueDefinition vd, String seriesIdentifier, String seriesTitle )
	{
		// Each value series gets its own definition and palette, with labels visible, no stacking
		// and no explosion.
		SeriesDefinition sdY = SeriesDefinitionImpl.create( );
		sdY.getSeriesPalette( ).shift( 0 );
						
			Series valueSeries = PieSeriesImpl.create( );
		
		valueSeries.getLabel( ).setVisible( true );
		valueSeries.setSeriesIdentifier( seriesIdentifier );
		( (PieSeries) valueSeries ).getTitle( ).getCaption( ).setValue( seriesTitle );
		( (PieSeries) valueSeries ).setStacked( false );
		( (PieSeries) valueSeries ).setExplosion( 0 );
		sdY.getSeries( ).add( valueSeries );
				
		// The value definition's query becomes the series data definition.
		valueSeries.getDataDefinition( ).add( QueryImpl.create( vd.getQuery( ) ) );

		// The aggregate function and each parameter, in order, are copied into an enabled grouping
		// on this value series definition.
		if ( vd.getAggregateDefinition( ) != null
				&& vd.getAggregateDefinition( ).getAggregateFunction( ) != null )
		{
			SeriesGrouping sg = SeriesGroupingImpl.create( );
			sg.setEnabled( true ); // Force the value.
			sg.setAggregateExpression( vd.getAggregateDefinition( )
					.getAggregateFunction( ) );
			
			for ( String parameter : vd.getAggregateDefinition( )
					.getAggregateParameters( ) )
			{
				sg.getAggregateParameters( ).add( parameter );
			}

			sdY.setGrouping( sg );
		}

		return sdY;
	}
	
	/**
	 * @param handle
	 * @return
	 */
	public static boolean isGadgetReportItemHandle( ReportItemHandle handle )
	{
		// True only for an extended item whose report item resolves to a non-null gadget instance.
		if ( handle instanceof ExtendedItemHandle )
		{
			if ( FlashGadgetsUtil.getGadgetFromHandle( (ExtendedItemHandle) handle ) != null )
			{
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Gets runtime gadget from the handle.
	 * 
	 * @param handle
	 * @return
	 */
	public static Gadget getGadgetFromHandle( ExtendedItemHandle handle )
	{
		// The gadget model is read from the report item's 'gadget.instance' property; null when
		// the handle is not a gadget item or its item cannot be obtained.
		FlashGadgetsReportItem item = getGadgetReportItemFromHandle( handle );
		if ( item == null )
		{
			return null;
		}

		return (Gadget)item.getProperty( "gadget.instance" ); //$NON-NLS-1$
	}

	/**
	 * Gets report item from extended item handle of Gadget report item
	 * 
	 * @param eih
	 * @return
	 */
	public static FlashGadgetsReportItem getGadgetReportItemFromHandle(
			ExtendedItemHandle eih )
	{
		FlashGadgetsReportItem item = null;
		// Non-gadget handles return null without touching the report item.
		if ( !isGadgetHandle( eih ) )
		{
			return null;
		}
		try
		{
			// A failure here is logged and the load path below is tried instead.
			item = (FlashGadgetsReportItem) eih.getReportItem( );
		}
		catch ( ExtendedElementException e )
		{
			logger.log( e );
		}

		// The extended element may not be loaded yet; loading it and asking again covers that
		// case. If it still yields nothing, an error is logged and null is returned.
		if ( item == null )
		{
			try
			{
				eih.loadExtendedElement( );
				item = (FlashGadgetsReportItem) eih.getReportItem( );
			}
			catch ( ExtendedElementException eeex )
			{
				// can not recover
				logger.log( eeex );
			}

			if ( item == null )
			{
				// Should never happen
				logger.log( ILogger.ERROR,
						Messages.getString( "ChartReportItemPresentationImpl.log.UnableToLocateWrapper" ) ); //$NON-NLS-1$
			}
		}

		return item;
	}
	
	/**
	 * Checks if the report item handle is of Gadget component extension.
	 * 
	 * @param content
	 * @return
	 */
	public static boolean isGadgetHandle( Object content )
	{
		return ( content instanceof ExtendedItemHandle && "FlashGadgets".equals( ( (ExtendedItemHandle) content ).getExtensionName( ) ) ); //$NON-NLS-1$
	}
	
	/**
	 * Gets the extended item handle of Gadget on the whole dataBindingReference
	 * chain.
	 * 
	 * @param handle
	 * @return
	 */
	public static ExtendedItemHandle getGadgetReferenceItemHandle( ReportItemHandle handle )
	{
		// Returns null when the item is not bound by reference to a gadget; otherwise the chain is
		// followed from that gadget.
		ReportItemHandle refHandle = handle.getDataBindingReference();
		if( refHandle != null && isGadgetHandle( refHandle ) )
			return FlashGadgetsUtil.getGadgetReferenceItemHandleImpl( (ExtendedItemHandle) refHandle );
		else
			return null;
	}
	
	private static ExtendedItemHandle getGadgetReferenceItemHandleImpl( ExtendedItemHandle gadgetHandle )
	{
		// Follows dataBindingReference while each target is a gadget and returns the last gadget
		// reached. Example: A refers to gadget B, B to gadget C, C to a table, so the result for A
		// is C.
		ReportItemHandle refHandle = gadgetHandle.getDataBindingReference();
		if( refHandle != null && isGadgetHandle( refHandle ) )
			return getGadgetReferenceItemHandleImpl( (ExtendedItemHandle) gadgetHandle.getDataBindingReference() );
		else
			return gadgetHandle;
	}
	
	/**
	 * @param gadget
	 * @return
	 */
	public static boolean isSparkLineGadget( Gadget gadget )
	{
		// Null-safe comparison, so a gadget with a null type is not treated as Spark.
		return "Spark".equals(gadget.getType()); //$NON-NLS-1$
	}
	
	/**
	 * @param runtimeGM
	 * @param altText
	 */
	public static void handleNoDataGadget( Gadget runtimeGM, String altText )
	{
		// Order matters: values are cleared, type-specific placeholders are set, then the no-data
		// label is inserted in front of the existing add-ons.
		runtimeGM.getResultValues( ).clear( );
		// Disable value display and add a No Data TextAddOn
		setGadgetForNoDataCase( runtimeGM );

		addNoDataTextAddOn( runtimeGM, altText );
	}

	/**
	 * For Meter, Spark and Bullet gadgets, sets the result values to 0 and
	 * disables tooltips and value display to imply that there is no data.
	 * 
	 * @param gadgetModel
	 */
	private static void setGadgetForNoDataCase( Gadget gadgetModel )
	{
		String type = gadgetModel.getType( );
		
		// Types other than Meter, Spark and Bullet keep an empty result value list; only the text
		// add-on marks them as empty.
		if( !type.equals( "Meter" ) && !type.equals( "Spark" ) && !type.equals( "Bullet" ) )
		{
			// Do nothing for other gadget types
			return;
		}
		
		gadgetModel.getResultValues( ).clear( );
		
		// The tooltip is created when missing so it can be switched off.
		ToolTip tooltip = gadgetModel.getToolTip( );
		if( tooltip == null )
		{
			tooltip = GadgetsFactory.eINSTANCE.createToolTip( );
			gadgetModel.setToolTip( tooltip );
		}
		tooltip.setShowToolTip( false );
		
		// Set at least one resultValue
		gadgetModel.getResultValues( ).add( createResultValue( "0" ) );
		
		// Each branch creates its sub-model on demand so the display flags can be set on it.
		if ( type.equals( "Meter" ) )
		{
			if( gadgetModel.getMeter( ) == null )
			{
				gadgetModel.setMeter( GadgetsFactory.eINSTANCE.createMeter( ) );
			}
			
			// Show neither dial values nor needle values
			gadgetModel.getMeter( ).setShowDialValue( false );
			for( MeterNeedle mn : gadgetModel.getMeter( ).getNeedles( ) )
			{
				mn.setShowValue( false );
				mn.setShowTooltextValue( false );
			}
		}
		else if( type.equals( "Spark" ) )
		{
			// Spark adds a second '0', so it ends with two zero values where Meter and Bullet end
			// with one.
			gadgetModel.getResultValues( ).add( createResultValue( "0" ) );
			if( gadgetModel.getSpark( ) == null )
			{
				gadgetModel.setSpark( GadgetsFactory.eINSTANCE.createSpark( ) );
			}
			
			// The spark plot is created when missing; its open, close and high/low value displays
			// are then turned off.
			SparkPlot sparkPlot = gadgetModel.getSpark( ).getSparkPlot( );
			if( sparkPlot == null )
			{
				sparkPlot = GadgetsFactory.eINSTANCE.createSparkPlot( );
				gadgetModel.getSpark( ).setSparkPlot( sparkPlot );
			}
			
			// Disable OHLC display
			sparkPlot.setShowOpenValue( false );
			sparkPlot.setShowCloseValue( false );
			sparkPlot.setShowHighLowValue( false );
		}
		else if( type.equals( "Bullet" ) )
		{
			if( gadgetModel.getBullet( ) == null )
			{
				gadgetModel.setBullet( GadgetsFactory.eINSTANCE.createBullet( ) );
			}
			// Only the value label is hidden on the bullet plot.
			BulletPlot bulletPlot = gadgetModel.getBullet( ).getBulletPlot( );
			if( bulletPlot == null )
			{
				bulletPlot = GadgetsFactory.eINSTANCE.createBulletPlot( );
				gadgetModel.getBullet( ).setBulletPlot( bulletPlot );
			}
			
			// Disable label
			bulletPlot.setShowValueLabel( false );
		}
	}
	
	/**
	 * @param runtimeGM
	 * @param altText
	 */
	private static void addNoDataTextAddOn( Gadget runtimeGM, String altText )
	{
		// Add a No Data TextAddOn to care a blank chart for end user.
		TextAddOn tao = GadgetsFactory.eINSTANCE.createTextAddOn( );
		tao.setShowAddOn( true );
		tao.setName( "TextAddOn" ); //$NON-NLS-1$
		tao.setAddOnType( AddOnType.TEXT );
		// altText is used when given; null falls back to the localized no-data message. The label
		// sits centred at 50,50 in grey '808080' at size 15.
		tao.setLabel( altText == null ? Messages.getString( "DataExtraction.Message.NoDataToDisplay" ) : altText ); //$NON-NLS-1$
		tao.setX( 50.0d );
		tao.setY( 50.0d );
		tao.setFontSize( 15 );
		// Grey
		tao.setFontColor( "808080" ); //$NON-NLS-1$
		tao.setHorizontalAlignment( HorizontalAlignmentType.CENTER );
		tao.setVerticalAlignment( VerticalAlignmentType.MIDDLE );
		// Inserting at index 0 puts the label ahead of every existing add-on in the list; the
		// z-order position is then incremented by one.
		runtimeGM.getAddOns( ).add( 0, tao );
		
		// Increase the z-order position of the widget
		runtimeGM.setZOrderPosition( runtimeGM.getZOrderPosition() + 1 );
	}
	
	/**
	 * Gets supported output format for gadgets
	 * 
	 * @return
	 */
	public static String[] getSupportedOutputFormats(){
		// Index-aligned with getSupportedOutputDisplayNames: 'JS' is shown as 'HTML5' and 'Flash'
		// as 'Flash'.
		return new String[]{"JS","Flash"};
	}
	
	/**
	 * Gets supported output display names for gadgets
	 * 
	 * @return
	 */
	public static String[] getSupportedOutputDisplayNames(){
		return new String[]{"HTML5","Flash"};
	}
	
	/**
	 * Gets the previously set output format from the gadget model
	 * 
	 * @param gadgetHandle
	 * @param defaultOutputFormat
	 * @return
	 */
	public static String getOutputFormat(ExtendedItemHandle gadgetHandle,String defaultOutputFormat){
		// A stored outputFormat property wins; a null property falls back to the given default.
		String outputFormat = (String) gadgetHandle.getProperty("outputFormat");
		if(outputFormat == null){
			return defaultOutputFormat;
		}else{
			return outputFormat;
		}
	}
	
	public static URL findFlashResourceURL( String resourceName )
	{
		// Looks the resource up in the 'org.eclipse.birt.resources' bundle through the design
		// engine's bundle factory.
		return BundleFactory.getBundleFactory( )
				.getBundleResource( "org.eclipse.birt.resources", resourceName );
	}

	public static String findFlashResourcePath( String resourceName ) throws IOException
	{
		URL url = findFlashResourceURL( resourceName );
		// FileLocator.toFileURL converts the bundle URL to a file URL, so the returned path is a
		// local file system path; failures surface as IOException.
		return FileLocator.toFileURL( url ).getPath( );
	}

	public static String generateGadgetScriptFunctionName( Gadget gadget,
			String id )
	{
		// Example: id '7' with result values 10 and 20 gives 'j-', the prefix, then '7-10,20';
		// with no result values the suffix is '0'.
		return "j-" + GADGET_SCRIPT_FUNC_PREFIX + id + "-" + flattenGadgetValues( gadget, "," );
	}
	
	public static String flattenGadgetValues( Gadget gadget,
			String separator )
	{
		// Values come from getDefaultResultValue, so an unset main value is appended as the text
		// 'null'; 10 and 20 with ',' give '10,20'.
		int numValues = gadget.getResultValues( ).size( );
		StringBuffer values = new StringBuffer( );

		for ( int i = 0; i < numValues; i++ )
		{
			values.append( FlashGadgetsUtil.getDefaultResultValue( gadget, i ) );
			if ( i < numValues - 1 )
			{
				values.append( separator );
			}
		}
		
		//return 0 for empty result value
		if( numValues == 0 )
		    return "0"; //$NON-NLS-1$
		
		return values.toString( );
	}
}
