/*
 * Turns a gadget model into one XML document and also builds the JavaScript click-handler
 * functions the gadget needs. getDataXML fixes the order: it stores the render option and runtime
 * context, opens the writer, and writes the root "chart" tag and all its attributes in
 * writeHeader. Then mapXML adds child elements: sorted regions, then thresholds, then add-ons.
 * Effects XML is added only for non-JS output, and the tag is closed before the text is returned.
 * Script callbacks run around the whole chart and around each region and threshold. The `script`
 * string gathers function definitions from writeHeader or getScript, and isScriptGenerated keeps
 * getScript from adding them again after a render.
 */
package com.obvivio.birt.flash.gadgets.xmldata;

import com.obvivio.birt.flash.charts.xmldata.XMLDataWriter;
import com.obvivio.birt.flash.effects.xmldata.EffectsXMLWriter;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.GadgetFont;
import com.obvivio.birt.flash.gadgets.Gradient;
import com.obvivio.birt.flash.gadgets.PaddingMargins;
import com.obvivio.birt.flash.gadgets.Region;
import com.obvivio.birt.flash.gadgets.Scale;
import com.obvivio.birt.flash.gadgets.Shape;
import com.obvivio.birt.flash.gadgets.Threshold;
import com.obvivio.birt.flash.gadgets.Ticks;
import com.obvivio.birt.flash.gadgets.URLValue;
import com.obvivio.birt.flash.gadgets.nls.Messages;
import com.obvivio.birt.flash.gadgets.script.FlashGadgetScriptHandler;
import com.obvivio.birt.flash.gadgets.util.FlashGadgetsUtil;
import com.obvivio.birt.flash.gadgets.util.GadgetsModelUtil;
import com.ibm.icu.text.DecimalFormatSymbols;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.factory.RunTimeContext;
import org.eclipse.birt.chart.model.impl.ChartModelHelper;
import org.eclipse.birt.chart.util.ChartExpressionUtil;
import org.eclipse.birt.chart.util.SecurityUtil;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.emf.common.util.EList;

/**
 * Abstract base for gadget XML writers; the protected flags and methods let a subclass choose
 * which sections are written and change how they are written.
 */
public abstract class GadgetXMLWriter implements XMLGadgetsDataConstants
{
	protected static final String EMPTY_STRING = ""; //$NON-NLS-1$

	/**
	 * Same prefix that updateScript puts before the id in every generated function name.
	 */
	protected static final String SCRIPT_FUNC_PREFIX = FlashGadgetsUtil.GADGET_SCRIPT_FUNC_PREFIX;

	/**
	 * Shared with EffectsXMLWriter and GadgetAddOnsXMLWriter, so their output goes into the same
	 * document, inside the open "chart" tag.
	 */
	protected XMLDataWriter writer;

	/**
	 * When false, serializeRegions writes no colorRange element at all.
	 */
	protected boolean shouldSerializeRegion = true;

	/**
	 * When false, serializeTicks writes nothing, and serializeScale skips the tick-count
	 * attributes.
	 */
	protected boolean shouldSerializeTicks = true;

	/**
	 * When false, serializeThresholds writes no trendpoints element.
	 */
	protected boolean shouldSerializeThreshold = true;

	/**
	 * Only read in writeHeader, where it lets a false showGaugeLabels be written.
	 */
	protected boolean shouldSerializeGauge = false;

	/**
	 * Null until getDataXML sets it, so writeHeader, serializeScale and the pixel helpers only
	 * work during or after a render.
	 */
	protected GadgetRenderOption option;

	protected final Gadget gadget;

	protected final ExtendedItemHandle handle;

	/**
	 * Accumulated JavaScript function definitions; updateScript adds a function only if its name
	 * is not already in this text.
	 */
	protected String script = EMPTY_STRING;

	/**
	 * Set true after a render or a getScript call, so getScript does not build the handler a
	 * second time.
	 */
	private boolean isScriptGenerated = false;

	/**
	 * Taken from the option in getDataXML; gives the script handler and script context that every
	 * callback needs.
	 */
	protected RunTimeContext rtc = null;
	
	public GadgetXMLWriter( Gadget gadget, ExtendedItemHandle handle)
	{
		this.gadget = gadget;
		this.handle = handle;

		// The field has no initializer, so every new instance creates its own XMLDataWriter here.
		if ( writer == null )
		{
			writer = new XMLDataWriter( );
		}
	}	
	
	public String getDataXML( GadgetRenderOption option ) throws ChartException
	{
		// Option and context must be stored before anything else, because writeHeader, the
		// serializers and the script callbacks all read them.
		this.option = option;
		rtc = option.getContext( );
		// Writer open, then header attributes, then child elements: every chart attribute is
		// written before mapXML opens a child tag.
		initializeWriter( );
		writeHeader( );
		mapXML( );
		
		// Effects are written only when the output is not JavaScript, and they go into the
		// still-open chart element.
		if ( !option.isJSOutput() )
		{
			EffectsXMLWriter eWriter = new EffectsXMLWriter(this.gadget.getEffects(),
					this.writer, this.rtc);
			eWriter.generateEffectsXML();			
		}
		
		// afterRendering fires after all child content and before the closing tag; it pairs with
		// beforeRendering in writeHeader.
		FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ),
				"afterRendering", gadget, rtc.getScriptContext( ) ); //$NON-NLS-1$
		writeTrailer( );
		String xmlData = writer.getXML( );
		closeWriter( );
		// Any click script was already built in writeHeader, keyed by option.getID(), so getScript
		// must not build it again.
		isScriptGenerated = true;
		return xmlData;
	}

	protected void mapXML( ) throws ChartException
	{
		// Sorts a copy, so the gadget's own region list keeps its order.
		List<Region> regions = new ArrayList<Region>( gadget.getRegion( ) );
		// Orders by start value, then by end value; for example [20,40], [0,50], [0,10] become
		// [0,10], [0,50], [20,40].
		Collections.sort( regions, new Comparator<Region>() {
			public int compare(Region o1, Region o2) {
				int result = Double.compare( o1.getStartValue(), o2.getStartValue() );
				if( result == 0 )
					return Double.compare( o1.getEndValue(), o2.getEndValue() );
				return result;
			}
		});
		
		// Regions, thresholds and add-ons are written in this order as children of the chart
		// element.
		serializeRegions( regions );
		serializeThresholds( gadget.getThresholds( ) );
		serializeAddOns();
	}

	private void serializeAddOns( ) throws ChartException
	{
		// The sub-writer gets this writer and this instance, so add-on elements nest in the same
		// chart tag.
		if( gadget.getAddOns( ).size( ) > 0 )
		{
			GadgetAddOnsXMLWriter subWriter = new GadgetAddOnsXMLWriter( writer, option, rtc, this );
			subWriter.mapXML( gadget );
		}
	}

	// open/initialize the writer
	protected void initializeWriter( )
	{
		writer.open( );
	}

	/**
	 * Joins each element's toString with commas and no spaces; for example {"FF0000","0000FF"}
	 * gives "FF0000,0000FF". Every element must be non-null, and an empty array writes an empty
	 * value.
	 */
	protected void writeArray( String attrName, Object[] attrValues )
	{
		StringBuffer sBuf = new StringBuffer( );
		for ( int i = 0; i < attrValues.length; i++ )
		{
			sBuf.append( attrValues[i].toString( ) );
			if ( i < attrValues.length - 1 )
			{
				sBuf.append( ',' );

			}
		}
		writer.attribute( attrName, sBuf.toString( ) );

	}

	// Write start tag and attributes
	protected void writeHeader( ) throws ChartException
	{
		// Every attribute written below belongs to this root tag.
		writer.openTag( "chart" ); //$NON-NLS-1$

		// beforeRendering fires before any gadget property is read below, with the gadget passed
		// as its argument.
		FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ),
				"beforeRendering", gadget, rtc.getScriptContext( ) ); //$NON-NLS-1$

		writer.attribute( "showFCMenuItem", false ); //$NON-NLS-1$
		
		// PDF output adds the embed flags and the render width and height.
		if ( option.isInPDF( ) )
		{
			// To render SWF file in the PDF
			writer.attribute( "manageResize", true );
			writer.attribute( "embedInPDF", true );
			writer.attribute( "embedWidth", option.getWidth( ) );
			writer.attribute( "embedHeight", option.getHeight( ) );
		}

		// Separators come from the render locale and are written only when they differ from '.'
		// and ','; a German locale, with ',' decimal and '.' grouping, writes both.
		DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance( option.getLocale( ) );

		if ( dfs.getDecimalSeparator( ) != '.' )
		{
			writer.attribute( "decimalSeparator", dfs.getDecimalSeparator( ) ); //$NON-NLS-1$
		}
		if ( dfs.getGroupingSeparator( ) != ',' )
		{
			writer.attribute( "thousandSeparator", //$NON-NLS-1$
					dfs.getGroupingSeparator( ) );
		}

		// Schemes 1 to 5 are written as a palette number; any other value, such as 0 or 6, falls
		// back to the base color if it is non-empty.
		if ( gadget.getColorScheme( ) >= 1 && gadget.getColorScheme( ) <= 5 )
		{
			writer.attribute( "palette", gadget.getColorScheme( ) ); //$NON-NLS-1$
		}
		else if ( isValidProperty( gadget.getColorSchemeBaseColor( ) ) )
		{
			writer.attribute( "paletteThemeColor", //$NON-NLS-1$
					gadget.getColorSchemeBaseColor( ) );
		}

		// With scripting on and a non-blank script, clickURL points to a generated function name.
		// The function body is built with the same option ID, and it includes the open() code when
		// a base URL exists.
		if ( gadget.isInvokeScript( ) )
		{
			if ( gadget.getScript( ) != null
					&& gadget.getScript( ).trim( ).length( ) > 0 )
			{
				String link = FlashGadgetsUtil.generateGadgetScriptFunctionName( gadget, option.getID( ) );
				writer.attribute( "clickURL", link ); //$NON-NLS-1$
				{
					if ( gadget.getClickURL( ) != null
							&& gadget.getClickURL( ).getBaseURL( ) != null )
						updateScript( option.getID( ), gadget.getClickURL( ) );
					else
						updateScript( option.getID( ) );
				}
			}
		}
		// use the clickURL if the do not invoke script
		else if ( gadget.getClickURL( ) != null
				&& gadget.getClickURL( ).getBaseURL( ) != null )
		{
			try
			{
				String url = SecurityUtil.urlEncode( gadget.getClickURL( )
						.getBaseURL( ), "UTF-8" );
				writer.attribute( "clickURL", url ); //$NON-NLS-1$
			}
			catch ( UnsupportedEncodingException e )
			{
			}
		}
		
		
		if( GadgetsModelUtil.isTitleSupported(  gadget ) )
		{
			if ( isValidProperty( gadget.getTitle( ) ))
			{
				writer.attribute( "caption", gadget.getTitle( ) ); //$NON-NLS-1$
			}
			if( isValidProperty( gadget.getSubTitle( ) ))
			{
				writer.attribute( "subCaption", gadget.getSubTitle( ) ); //$NON-NLS-1$
			}
		}
		
		// Net effect: showGaugeLabels is written, as false, only when shouldSerializeGauge is true
		// and labels are turned off.
		if( !shouldSerializeGauge||!gadget.isShowGaugeLabels( ))
		{
			if( shouldSerializeGauge&&!gadget.isShowGaugeLabels( ) )
			{
				writer.attribute( "showGaugeLabels", //$NON-NLS-1$
						gadget.isShowGaugeLabels( ) );
			}
	
			
		}
		// A gradient writes its two colors at full alpha, a fixed 50/50 ratio and its angle. A
		// solid background writes its color if set, and always writes bgAlpha.
		if ( gadget.getBackgroundGradient( ) != null )
		{
			// write gradient values
			Gradient g = gadget.getBackgroundGradient( );

			writeArray( "bgColor", new Object[]{
					g.getStartColor( ), g.getEndColor( )
			} ); //$NON-NLS-1$
			writeArray( "bgAlpha", new Object[]{
					100, 100
			} ); //$NON-NLS-1$
			// default to 50/50 ratio
			writeArray( "bgRatio", new Object[]{
					50, 50
			} ); //$NON-NLS-1$
			writer.attribute( "bgAngle", g.getAngle( ) ); //$NON-NLS-1$
		}
		else
		{
			if ( isValidProperty( gadget.getBackgroundColor( ) ) )
			{
				writer.attribute( "bgColor", gadget.getBackgroundColor( ) ); //$NON-NLS-1$
			}
			// bgAlpha is always written in the solid case, converted from the gadget's
			// transparency.
			writer.attribute( "bgAlpha",FlashGadgetsUtil.convertToFusionColorAlpha( gadget.getBackgroundTransparency( ) )); //$NON-NLS-1$

		}

		// showBorder is written only when it differs from the default for this gadget.
		if ( gadget.isShowBorder( ) != MappingDefaults.getShowBorderDefault( gadget ))
		{
			writer.attribute( "showBorder", gadget.isShowBorder( ) ); //$NON-NLS-1$
		}

		if ( isValidProperty( gadget.getBorderColor( ) ) )
		{
			writer.attribute( "borderColor", gadget.getBorderColor( ) ); //$NON-NLS-1$
		}
		// borderAlpha is always written; borderThickness only when positive.
		writer.attribute( "borderAlpha", FlashGadgetsUtil.convertToFusionColorAlpha( gadget.getBorderTransparency( ) ) ); //$NON-NLS-1$
		if ( gadget.getBorderThickness( ) > 0 )
		{
			writer.attribute( "borderThickness", //$NON-NLS-1$
					gadget.getBorderThickness( ) );
		}

		// Server-side JS output always turns off both animation flags.
		if( option != null && option.isServerSideJS( ) )
		{
			writer.attribute( "defaultAnimation", false ); //$NON-NLS-1$
			writer.attribute( "animation", false ); //$NON-NLS-1$
		}
		else
		{
			// default animation
			boolean bTurnOffDefault = gadget.isTurnOffDefaultAnimination( ) 
				|| gadget.isTurnOffAnimation( );
			if(bTurnOffDefault)
				writer.attribute( "defaultAnimation", !bTurnOffDefault ); //$NON-NLS-1$

			// animation
			if(gadget.isTurnOffAnimation( ))
				writer.attribute( "animation", !gadget.isTurnOffAnimation( ) ); //$NON-NLS-1$
			else if(!gadget.isTurnOffAnimation( ) && !option.needRefresh( ))
				writer.attribute( "animation", !gadget.isTurnOffAnimation( ) //$NON-NLS-1$
						&& option.needRefresh( ) );
		}
	
		// Scale and tick settings are further chart attributes, so they must come before any child
		// tag.
		serializeScale( gadget.getScale( ) );
		serializeTicks( gadget.getTicks( ) );

		// Tooltip
		if ( gadget.getToolTip( ) != null )
		{
			// showToolTip is written only to turn tooltips off; the tooltip colors only when
			// non-empty.
			if ( !gadget.getToolTip( ).isShowToolTip( ) )
			{
				writer.attribute( "showToolTip", gadget.getToolTip( ) //$NON-NLS-1$
						.isShowToolTip( ) );
			}
			if ( isValidProperty( gadget.getToolTip( ).getBackgroundColor( ) ) )
			{
				writer.attribute( "toolTipBgColor", gadget.getToolTip( ) //$NON-NLS-1$
						.getBackgroundColor( ) );
			}

			if ( isValidProperty( gadget.getToolTip( ).getBorderColor( ) ) )
			{
				writer.attribute( "toolTipBorderColor", gadget.getToolTip( ) //$NON-NLS-1$
						.getBorderColor( ) );
			}

		}
		// Font
		if ( gadget.getFont( ) != null )
		{
			GadgetFont font = gadget.getFont( );
			// Each font part is written only when set or non-empty.
			if ( isValidProperty( font.getFont( ) ) )
			{
				writer.attribute( "baseFont", font.getFont( ) ); //$NON-NLS-1$
			}

			if ( font.isSetSize( ) )
			{

				writer.attribute( "baseFontSize", font.getSize( ) ); //$NON-NLS-1$
			}
			if ( isValidProperty( font.getColor( ) ) )
			{

				writer.attribute( "baseFontColor", font.getColor( ) ); //$NON-NLS-1$
			}
		}

		// Padding &Margins
		if ( gadget.getPaddingMargins( ) != null )
		{
			PaddingMargins pms = gadget.getPaddingMargins( );
			// Paddings are written only when set, then margins in the same way.
			if ( pms.isSetCaptionPadding( ) )
			{
				writer.attribute( "captionPadding", //$NON-NLS-1$
						pms.getCaptionPadding( ) );
			}
			if ( pms.isSetPaddingValue( ) )
			{
				writer.attribute( "valuePadding", pms.getPaddingValue( ) ); //$NON-NLS-1$
			}
			serializeMargins( pms );
		}

		// policy for attribute is only output attribute if it overrides default
		// value
		if ( !gadget.isFormatNumbers( ) )
		{
			writer.attribute( "formatNumber", gadget.isFormatNumbers( ) ); //$NON-NLS-1$
		}

		if ( gadget.isFormatNumbers( ) )
		{

			if ( gadget.getPrefix( ) != null && gadget.getPrefix( ) != "" ) //$NON-NLS-1$
			{
				writer.attribute( "numberPrefix", gadget.getPrefix( ) ); //$NON-NLS-1$
			}

			if ( gadget.getSuffix( ) != null && gadget.getSuffix( ) != "" ) //$NON-NLS-1$
			{
				writer.attribute( "numberSuffix", gadget.getSuffix( ) ); //$NON-NLS-1$
			}

			// decimals is written only when it differs from MappingDefaults.fractionDigits.
			if ( gadget.getFractionDigits( ) != MappingDefaults.fractionDigits )
			{
				writer.attribute( "decimals", gadget.getFractionDigits( ) ); //$NON-NLS-1$
			}

			if ( gadget.isForceTrailingZeros( ) )
			{
				writer.attribute( "forceDecimals", //$NON-NLS-1$
						gadget.isForceTrailingZeros( ) );
			}

			// For Spark gadgets formatNumberScale is always written, true or false; for others
			// only when true.
			if ( "Spark".equalsIgnoreCase( gadget.getType( ) )
					|| gadget.isAutoAbbreviation( ) )
			{
				// write only if spark, or if expressly set
				writer.attribute( "formatNumberScale", //$NON-NLS-1$
						gadget.isAutoAbbreviation( ) );
			}
		}

	}

	// Write end tag
	protected void writeTrailer( )
	{
		writer.closeTag( "chart" ); //$NON-NLS-1$
	}

	// close the writer
	protected void closeWriter( )
	{
		writer.close( );
	}

	// helper methods
    protected boolean isValidProperty(String property)
    {
        // Only null and "" count as missing; a string of spaces counts as a valid value.
        return (property != null && !property.equals(EMPTY_STRING));
    }
    
    /**
     * Writes one fixed numeric code for each of the four listed shapes; null or any other shape
     * writes nothing.
     */
    protected void serializeShape(Shape shape, String attribute)
	{
		if (shape == null)
			return;

		if (shape == Shape.TRIANGLE)
		{
			writer.attribute(attribute, 3);
		}
		else if (shape == Shape.DIAMOND)
		{
			writer.attribute(attribute, 4);
		}
		else if (shape == Shape.PENTAGON)
		{
			writer.attribute(attribute, 5);
		}
		else if (shape == Shape.CIRCLE)
		{
			writer.attribute(attribute, 25);
		}

	}

    protected void serializeTicks( Ticks ticks ) throws ChartException
    {
    	// A null Ticks or a disabled flag writes no tick attributes.
    	if( !shouldSerializeTicks || ticks == null )
    		return;

    	if( ticks.isShowTickMarks( ) != MappingDefaults.showTickMarks )
    	{
    		writer.attribute( "showTickMarks", ticks.isShowTickMarks( ) ); //$NON-NLS-1$
    	}

    	// showTickValues is also written whenever showTickMarks differs from its default, so the
    	// two stay paired in the output.
    	if( ticks.isShowTickValues( ) != MappingDefaults.showTickValues
    			|| ticks.isShowTickMarks( ) != MappingDefaults.showTickMarks )
    	{
    		writer.attribute( "showTickValues", ticks.isShowTickValues( ) ); //$NON-NLS-1$
    	}
		if ( isValidProperty( ticks.getMaxLabel( ) ) )
		{
			writer.attribute( "upperLimitDisplay", ticks.getMaxLabel( ) ); //$NON-NLS-1$
		}
		if ( isValidProperty( ticks.getMinLabel( ) ) )
		{
			writer.attribute( "lowerLimitDisplay", ticks.getMinLabel( ) ); //$NON-NLS-1$
		}
		// showLimits is written only to turn the limits off.
		if (!ticks.isShowLimits())
		{
			writer.attribute( "showLimits", ticks.isShowLimits( ) ); //$NON-NLS-1$
		}
		if ( ticks.isTicksBelowGauge( ) != MappingDefaults.ticksBelowGauge )
		{
			writer.attribute( "ticksBelowGauge", //$NON-NLS-1$
					ticks.isTicksBelowGauge( ) );
		}
		if ( ticks.isPlaceTicksInside( ) )
		{
			writer.attribute( "placeTicksInside", //$NON-NLS-1$
					ticks.isPlaceTicksInside( ) );
		}
		if ( ticks.isPlaceValuesInside( ) )
		{
			writer.attribute( "placeValuesInside", //$NON-NLS-1$
					ticks.isPlaceValuesInside( ) );
		}

		// For major and minor ticks, color is written only when non-empty, and height and
		// thickness only when positive.
		if ( ticks.getMajor( ) != null )
		{
			if ( isValidProperty( ticks.getMajor( ).getColor( ) ) )
			{
				writer.attribute( "majorTMColor", ticks.getMajor( ) //$NON-NLS-1$
						.getColor( ) );
			}
			if ( ticks.getMajor( ).getHeight( ) > 0 )
			{
				writer.attribute( "majorTMHeight", ticks.getMajor( ) //$NON-NLS-1$
						.getHeight( ) );
			}
			
			if( ticks.getMajor( ).getWidth( ) > 0 )
			{
				writer.attribute( "majorTMThickness", ticks.getMajor( ) //$NON-NLS-1$
						.getWidth( ) );
			}
		}

		if ( ticks.getMinor( ) != null )
		{
			if ( isValidProperty( ticks.getMinor( ).getColor( ) ) )
			{
				writer.attribute( "minorTMColor", ticks.getMinor( ) //$NON-NLS-1$
						.getColor( ) );
			}
			if ( ticks.getMinor( ).getHeight( ) > 0 )
			{
				writer.attribute( "minorTMHeight", ticks.getMinor( ) //$NON-NLS-1$
						.getHeight( ) );
			}
			if ( ticks.getMinor( ).getWidth( ) > 0 )
			{
				writer.attribute( "minorTMThickness", ticks.getMinor( ) //$NON-NLS-1$
						.getWidth( ) );
			}
		}

    }
    
    protected void serializeThresholds (EList<Threshold> thresholds) throws ChartException
    {
    	// The list must be non-null; an empty list writes nothing.
    	if( !shouldSerializeThreshold || thresholds.isEmpty( ) )
    		return;

    	boolean isThresholdSet = false;
    	// trendpoints is written only if at least one threshold has a start value. Once it is
    	// written, every threshold gets a point, including those without one.
    	for (int i = 0; i < thresholds.size(); i++)
    	{
    		Threshold threshold = thresholds.get(i);
    		if (threshold.isSetStartValue()) {
    			isThresholdSet = true;
    			break;
    		}
    	}
    	if (!isThresholdSet){
    		return;
    	}
    	writer.openTag( "trendpoints" ); //$NON-NLS-1$
    	for ( int i = 0; i < thresholds.size( ); i++ )
    	{
    		Threshold threshold = thresholds.get( i );
    		writer.openTag( "point" ); //$NON-NLS-1$
    		// Script callbacks wrap each point's attributes, with the threshold passed as the
    		// argument.
    		FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ),
    				"beforeDrawThreshold", //$NON-NLS-1$
    				threshold,
    				rtc.getScriptContext( ) );

    		if (threshold.isSetStartValue()) {
    			writer.attribute("startValue", threshold.getStartValue( ));
    		}
    		// A plain line uses its start value for both ends; for example, start 70 gives
    		// startValue=70 and endValue=70. A trend zone uses its own end value instead.
    		if (!threshold.isIsTrendZone()) {
    			if (threshold.isSetStartValue()) {
        			writer.attribute("endValue", threshold.getStartValue());
    			}
    		} else {
    			if (threshold.isSetEndValue()) {
    				writer.attribute("endValue", threshold.getEndValue());
    			}
    		}
    		if ( isValidProperty( threshold.getLabel( ) ) )
    		{
    			writer.attribute( "displayValue", threshold.getLabel( ) ); //$NON-NLS-1$
    		}
    		else
    		{
    			// A missing label is written as a single space rather than left out.
    			writer.attribute( "displayValue", " " ); //$NON-NLS-1$  //$NON-NLS-2$
    		}

    		// write color
    		if ( isValidProperty( threshold.getColor( ) ) )
    		{
    			writer.attribute( "color", threshold.getColor( ) ); //$NON-NLS-1$
    		}
    		
    		// showOnTop is always written, true or false.
    		writer.attribute( "showOnTop", threshold.isShowValueOnTop( ) ); //$NON-NLS-1$
    		
    		if ( threshold.isIsDashed( ) ){
    			writer.attribute( "dashed", threshold.isIsDashed( )); //$NON-NLS-1$
    		}
    		
    		if ( threshold.isShowMarker( ) ){
    			writer.attribute( "useMarker", threshold.isShowMarker( )); //$NON-NLS-1$
    		}
    		
    		// The marker color, border, radius and tooltip are written only when the marker is
    		// shown.
    		if ( threshold.isShowMarker( ) ){
    			if ( isValidProperty( threshold.getMarkerBorderColor( ) ))
    			{
    				writer.attribute( "markerBorderColor", threshold.getMarkerBorderColor()); //$NON-NLS-1$
    			}
    			
    			if ( isValidProperty( threshold.getMarkerColor( ) ))
    			{
    				writer.attribute( "markerColor", threshold.getMarkerColor( )); //$NON-NLS-1$
    			}
    			
    			if (  threshold.getMarkerRadius( ) > 0 )
    			{
    				writer.attribute( "markerRadius", threshold.getMarkerRadius( )); //$NON-NLS-1$
    			}

    			if ( isValidProperty( threshold.getMarkerTooltip( ) ))
    			{
    				writer.attribute( "markerTooltext", threshold.getMarkerTooltip( )); //$NON-NLS-1$
    			}
    		}
    		
    		FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ),
    				"afterDrawThreshold", //$NON-NLS-1$
    				threshold,
    				rtc.getScriptContext( ) );
    		writer.closeTag( "point" ); //$NON-NLS-1$
    	}
    	writer.closeTag( "trendpoints" ); //$NON-NLS-1$
    }

	protected void serializeRegions( List<Region> regions )
			throws ChartException
	{
		// Expects the list sorted by mapXML; an empty list writes no colorRange element.
		if( !shouldSerializeRegion || regions.isEmpty( ) )
			return;
		writer.openTag( "colorRange" ); //$NON-NLS-1$
		for ( int i = 0; i < regions.size( ); i++ )
		{
			Region region = regions.get( i );
			writer.openTag( "color" ); //$NON-NLS-1$

			FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ),
					"beforeDrawRegion", region, rtc.getScriptContext( ) ); //$NON-NLS-1$

			// minValue and maxValue are always written, whatever the label or color.
			writer.attribute( "minValue", region.getStartValue( ) ); //$NON-NLS-1$
			writer.attribute( "maxValue", region.getEndValue( ) ); //$NON-NLS-1$

			if ( isValidProperty( region.getLabel( ) ) )
			{
				writer.attribute( "name", region.getLabel( ) ); //$NON-NLS-1$

			}
			// write color
			if ( isValidProperty( region.getColor( ) ) )
			{
				writer.attribute( "code", region.getColor( ) ); //$NON-NLS-1$
			}

			FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ),
					"afterDrawRegion", region, rtc.getScriptContext( ) ); //$NON-NLS-1$

			writer.closeTag( "color" ); //$NON-NLS-1$
		}
		writer.closeTag( "colorRange" ); //$NON-NLS-1$
	}

    /**
     * Writes each of the four chart margins only when it is set.
     */
    protected void serializeMargins( PaddingMargins pms )
    {
    	if( pms.isSetLeftMargin( ) ) 
    	{
    		writer.attribute( "chartLeftMargin", pms.getLeftMargin( ) ); //$NON-NLS-1$
    	}
    	if( pms.isSetRightMargin( ) ) 
    	{
    		writer.attribute( "chartRightMargin", pms.getRightMargin( ) ); //$NON-NLS-1$
    	}
    	if( pms.isSetTopMargin( ) ) 
    	{
    		writer.attribute( "chartTopMargin", pms.getTopMargin( ) ); //$NON-NLS-1$
    	}
    	if( pms.isSetBottomMargin( ) ) 
    	{
    		writer.attribute( "chartBottomMargin", pms.getBottomMargin( ) ); //$NON-NLS-1$
    	}
    }
    
    /**
     * serializeScale sends upperLimit through this method, so an override changes the written max.
     * A null input gives 0, "100.0" gives 100.0, and non-numeric text throws
     * NumberFormatException.
     */
    protected double adjustScaleMax( String sMax )
	{
		double max = 0;

		if ( sMax != null )
		{
			max = Double.parseDouble( sMax );
		}

		return max;

	}


    /**
     * Equal bounds pass. If min is greater than max, it throws a ChartException whose message
     * shows both numbers and the decoded expression texts.
     */
    private void verifyScaleMinMax( double minValue, String minExpr, double maxValue, String maxExpr ) throws ChartException
    {
    	if ( minValue > maxValue )
    	{
    		ChartExpressionUtil.ExpressionCodec exprCodec = ChartModelHelper.instance( ).createExpressionCodec( );
    		exprCodec.decode( minExpr );
            String minText = exprCodec.getExpression();
    		exprCodec.decode( maxExpr );
            String maxText = exprCodec.getExpression();
    		String msg = MessageFormat.format( Messages.getString( "GadgetXMLWriter.Exception.Scale.MinLargerThanMax" ), //$NON-NLS-1$
    				minValue,
    				minText,
    				maxValue,
    				maxText );
    		throw new ChartException( "com.obvivio.birt.flash.gadgets", //$NON-NLS-1$
    				ChartException.GENERATION,
    				msg );
    	}
    }
    
    /**
     * Evaluates the expression for the gadget at index 0. If there is no result, the expression
     * itself is parsed as a literal: "50" gives 50.0 and "abc" gives null. A non-numeric result
     * throws a ChartException that names the field.
     */
    protected Double getNumericResultValue(String expr, String name) throws ChartException 
    {
    	String sValue = FlashGadgetsUtil.getResultValue(gadget, 0, expr);
    	if (sValue == null)
    	{
    		try 
    		{
       			return Double.parseDouble(expr);
    		}
    		catch (NumberFormatException e) 
    		{
    			return null;
    		}
    	}
		try 
		{
			return Double.parseDouble(sValue);
		}
		catch (NumberFormatException e) 
		{
			ChartExpressionUtil.ExpressionCodec exprCodec = ChartModelHelper.instance( ).createExpressionCodec( );
    		exprCodec.decode( expr );
			throw new ChartException( "com.obvivio.birt.flash.gadgets", //$NON-NLS-1$
					ChartException.GENERATION,
					MessageFormat.format( Messages.getString( "GadgetXMLWriter.Exception.NonNumericExprValue"), //$NON-NLS-1$
							exprCodec.getExpression( ),
							 name ));	
		}
    }
    
    protected void serializeScale( Scale scale) throws ChartException
    {
    	if (scale == null)
    		return;
    	
    	// setAdaptiveMin is written only for non-JS output.
    	if (!option.isJSOutput()) {
    		writer.attribute("setAdaptiveMin", true);
    	}

    	Double minValue = getNumericResultValue( scale.getMin(),   Messages.getString( "GadgetXMLWriter.ScaleMinimum" ));
    	Double maxValue = getNumericResultValue( scale.getMax(),   Messages.getString( "GadgetXMLWriter.ScaleMaximum" ));
    	
    	// The order check runs only when both bounds resolve to numbers, whatever the gadget type.
    	if (minValue != null && maxValue != null) {
    		verifyScaleMinMax(minValue, scale.getMin(), maxValue, scale.getMax());
    	}
    	
        // Spark writes the raw min and max expressions; other gadgets write the evaluated numbers,
        // and only those that resolved.
        if ("Spark".equals(gadget.getType()))
        {
        	writer.attribute("yAxisMinValue", scale.getMin()); //$NON-NLS-1$
        	writer.attribute("yAxisMaxValue", scale.getMax()); //$NON-NLS-1$
        } 
        else
        {
        	if( maxValue != null)
        		writer.attribute( "upperLimit", adjustScaleMax( Double.toString( maxValue ) ) ); //$NON-NLS-1$
        	if( minValue != null)
        		writer.attribute( "lowerLimit", minValue ); //$NON-NLS-1$
        }

    	// Tick counts are written only when positive, and adjustTM only when auto-adjust is off.
    	if( shouldSerializeTicks )
    	{
    		if ( scale.getMajorTickMarksCount( ) > 0 )
    		{
    			writer.attribute( "majorTMNumber", //$NON-NLS-1$
    					scale.getMajorTickMarksCount( ) );

    		}
    		if ( scale.getMinorTickMarksCount( ) > 0 )
    		{
    			writer.attribute( "minorTMNumber", //$NON-NLS-1$
    					scale.getMinorTickMarksCount( ) );
    		}
    		if ( !scale.isAutoAdjustMajorTickMarks( ) )
    		{
    			writer.attribute( "adjustTM", //$NON-NLS-1$
    					scale.isAutoAdjustMajorTickMarks( ) );
    		}
    	}
    }

    
	/**
	 * The cast applies to the product before integer division; for example a width of 333 at 50
	 * percent gives 16650, then 166.
	 */
	protected int getWidthPixel( float percent )
	{
		return ( int ) ( option.getWidth( ) * ( percent ) ) / 100;
	}
	
	protected int getHeightPixel( float percent )
	{
		return ( int ) ( option.getHeight( ) * ( percent ) ) / 100;
	}
	
	public String getScript( )
	{
		// Builds the handler keyed by the handle's ID only if no render or earlier call has done
		// so, and only for a non-blank script.
		if( !isScriptGenerated( ) && gadget.isInvokeScript( )
				&& gadget.getScript( ) != null
				&& gadget.getScript( ).trim( ).length( ) > 0 )
		{
			updateScript( String.valueOf( handle.getID( ) ) );
		}
		isScriptGenerated = true;
		return script;
	}
	
	protected boolean isScriptGenerated( )
	{
		return isScriptGenerated;
	}
	
	/**
	 * Uses the gadget's script alone as the body, with no URL-opening code.
	 */
	private void updateScript( String id )
	{
		updateScript( id, gadget.getScript( ) );
	}
	
	/**
	 * Adds code to the gadget script that opens the base URL and returns false when the viewer is
	 * not interactive. For example "n-report.html" opens 'report.html' in '_blank'; any URL
	 * without the "n-" prefix opens unchanged in '_self'.
	 */
	private void updateScript( String id, URLValue url )
	{
		StringBuilder body = new StringBuilder( gadget.getScript( ) );
		body.append( "if(viewer && !viewer.isInteractive()) {open('" );
		Pattern pattern = Pattern.compile( "^(n-)(.*)$" );
		Matcher matcher = pattern.matcher( url.getBaseURL( ) );
		if ( matcher.matches( ) )
		{
			body.append( escapeJavaScriptString( matcher.group( 2 ) ) );
			body.append( "', '_blank');return false;}" );
		}
		else
		{
			body.append( escapeJavaScriptString( url.getBaseURL( ) ) );
			body.append( "', '_self');return false;}" );
		}
		
		updateScript( id, body.toString( ) );
	}

	private static String escapeJavaScriptString( String value )
	{
		StringBuilder sb = new StringBuilder( value.length( ) );
		for ( int i = 0; i < value.length( ); i++ )
		{
			char c = value.charAt( i );
			switch ( c )
			{
				case '\\' :
				case '\'' :
				case '"' :
					sb.append( '\\' ).append( c );
					break;
				case '\r' :
					sb.append( "\\r" ); //$NON-NLS-1$
					break;
				case '\n' :
					sb.append( "\\n" ); //$NON-NLS-1$
					break;
				case '<' :
				case '>' :
				case 0x2028 :
				case 0x2029 :
					sb.append( String.format( "\\u%04x", (int) c ) ); //$NON-NLS-1$
					break;
				default :
					sb.append( c );
			}
		}
		return sb.toString( );
	}
	
	/**
	 * The function name is the prefix plus the id only when a handle exists; otherwise it is the
	 * prefix alone.
	 */
	public void updateScript( String id, String body )
	{
		String jsFuncName = FlashGadgetsUtil.GADGET_SCRIPT_FUNC_PREFIX;
		if( handle != null )
		{
			jsFuncName += id;	
		}

		if ( !script.contains( jsFuncName ) )
		{
			// define the script function only once per function name
			boolean isSpark = "Spark".equals( gadget.getType( ) );
			script += ( "function " + jsFuncName + "( value ) {" );
			if ( isSpark )
			{
				// Spark splits the comma-separated value into the array value1, URL-decoding each
				// item.
				script += ( "var value1 = value.split(','); for(var i=0;i<value1.length;i++) value1[i]=decodeURIComponent(value1[i]);" );
			}
			else
				script += ( "var args = value.split(',');" //$NON-NLS-1$
						+ "var pStr = '';for(var i = 0; i < args.length; i++) {" //$NON-NLS-1$
						+ "var v = decodeURIComponent(args[i]);" //$NON-NLS-1$
						+ "if (isNaN(v)) v = v.replace(/[\\\\'\\r\\n\\u2028\\u2029]/g, function(c){return '\\\\u' + ('000' + c.charCodeAt(0).toString(16)).slice(-4);});" //$NON-NLS-1$
						+ "pStr += 'var value' + (i+1) + ' = ' + ( isNaN(v) ? ('\\'' + v + '\\'') : v ) + ';' ;}" //$NON-NLS-1$
						+ "eval(pStr);" );
			// The body follows the argument setup, and the function is closed with a trailing
			// space so the next definition can follow.
			script = script + body + "} ";
		}
	}
	
	protected String getValues( )
	{
		// Joins the gadget's values with commas.
		return FlashGadgetsUtil.flattenGadgetValues( gadget, "," ); //$NON-NLS-1$
	}

	/**
	 * Gives sub-writers the same writer, so their output goes into this document.
	 */
	public XMLDataWriter getXMLDataWriter( )
	{
		return this.writer;
	}
	
}
