/*
 * Writes the XML for a linear gauge on top of the inherited gadget mapping. mapXML adds a
 * "pointers" element holding one "pointer" per needle, and writeHeader adds gauge-wide attributes
 * to the inherited header. Each needle is bracketed by the beforeDrawNeedle and afterDrawNeedle
 * script hooks. A needle that invokes script gets a "JavaScript:" link and a matching function
 * appended to the shared script string. getScript rebuilds those functions when the script is not
 * yet marked generated, and updateScript skips any function name already present, so the two paths
 * never append the same function twice.
 */
package com.obvivio.birt.flash.gadgets.xmldata;

import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.LinearGauge;
import com.obvivio.birt.flash.gadgets.Needle;
import com.obvivio.birt.flash.gadgets.script.FlashGadgetScriptHandler;
import com.obvivio.birt.flash.gadgets.script.NeedleWrapper;
import com.obvivio.birt.flash.gadgets.util.FlashGadgetsUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.util.SecurityUtil;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;

public class LinearGaugeXMLWriter extends GadgetXMLWriter
{
	private static final String NEEDLE_ID = "Needle";
	
	public LinearGaugeXMLWriter( Gadget gadget, ExtendedItemHandle handle )
	{
		super( gadget, handle );
		// Turns on the inherited shouldSerializeGauge flag for this gadget type.
		this.shouldSerializeGauge = true;
	}

	@Override
	protected void mapXML( ) throws ChartException
	{	
		// The inherited content is mapped first, so the pointers element follows it in the output.
		super.mapXML( );
		
		LinearGauge linearGauge = gadget.getLinearGauge( );
		//
		// Map the pointers
		//
		if (linearGauge != null 
				&& linearGauge.getNeedle() != null
				&& gadget.getResultValues() != null)
		{
			// The guard is needed because serializeNeedles walks both the needle list and the
			// result values.
			serializeNeedles( linearGauge.getNeedle( ) );	
		}
	}
	
	private void serializeNeedles( List<Needle> needles ) throws ChartException
	{
		writer.openTag( "pointers" );

		// Stops at the shorter of the two lists: with 3 needles and 2 result values only pointers
		// 0 and 1 are written, and if either list is empty the pointers element is left empty.
		for ( int i = 0; i < needles.size( ) && i < gadget.getResultValues( ).size( ); i++ )
		{
			mapNeedle( needles, i );
		}
		writer.closeTag( "pointers" );
	}
	
	private void mapNeedle( List<Needle> needles, int index )
			throws ChartException
	{
		Needle needle = needles.get( index );

		writer.openTag( "pointer" );
		
		// The hook runs before any needle property is read, so every attribute below reflects the
		// needle as it is after the hook returns.
		FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ), "beforeDrawNeedle", new NeedleWrapper( needle ), rtc.getScriptContext( ) );
		
		// Get the value from the input ArrayList based on the index
		String value = FlashGadgetsUtil.getDefaultResultValue( gadget, index );
		// The value is written even when it is not a valid property; the same string is later
		// passed as the first argument of the script link.
		writer.attribute( "value", value );
		
		serializeShape( needle.getShape(), "sides" );
		
		// A size of zero or less writes no radius attribute.
		if (needle.getSize() > 0 )
		{
			writer.attribute( "radius", needle.getSize() );	
		}
		
		// Map the pointer color
		if (isValidProperty( needle.getFillColor() ))
			writer.attribute( "color", needle.getFillColor() );		
		
		// Map pointer background alpha
		if (needle.isSetFillTransparency() )
			writer.attribute( "bgAlpha", 
					FlashGadgetsUtil.convertToFusionColorAlpha(needle.getFillTransparency()) );
	
		// Map needle border color
		if (isValidProperty( needle.getBorderColor() ))
			writer.attribute( "borderColor",
					needle.getBorderColor() );
		
		// Map the border alpha
		if (needle.isSetBorderTransparency() )
			writer.attribute( "borderAlpha",
					FlashGadgetsUtil.convertToFusionColorAlpha(needle.getBorderTransparency()) );
	
		// Only positive border widths are written
		if (needle.getBorderWidth() > 0) {
			writer.attribute( "borderThickness",
							  needle.getBorderWidth( ) );
		}
		
		// The tooltip is an expression, resolved against the result row at this needle's index,
		// and it is written only if the resolved text is itself valid.
		if ( isValidProperty(needle.getTooltip()))
		{
			//resolve expression
			String tooltip = FlashGadgetsUtil.getResultValue( gadget, index, needle.getTooltip( ) );
			
			if ( isValidProperty( tooltip ) )
			{
				writer.attribute( "toolText", tooltip );
			}
		}
		
		// A script takes precedence over a click URL; a needle flagged to invoke script whose
		// script is null or blank gets no link at all, because the else branch is not reached.
		if ( needle.isInvokeScript( ) )
		{
			if ( needle.getScript( ) != null
					&& needle.getScript( ).trim( ).length( ) > 0 )
			{	
				String jsFuncName = SCRIPT_FUNC_PREFIX;
				if (handle != null)
				{
					// The name is the prefix, the handle ID, "Needle" and the index; for example,
					// ID 42 and index 1 give the prefix followed by "42Needle1".
					jsFuncName += handle.getID() + NEEDLE_ID + index;
				}
				// The arguments line up with the generated function's parameters: the needle value
				// first, then getValues() for the JavaScript variables.
				String link =  "JavaScript:" + jsFuncName + "(" + value + "," + getValues() + ")";
				writer.attribute( "link", link );
				
				updateScript( needle, index );
			}
		}
		else if ( needle.getClickURL( ) != null
				&& needle.getClickURL( ).getBaseURL( ) != null )
		{
			try
			{
				// The base URL is encoded as UTF-8; if encoding throws, the empty catch leaves the
				// pointer without a link.
				String url = SecurityUtil.urlEncode( needle.getClickURL( )
						.getBaseURL( ), "UTF-8" );
				writer.attribute( "link", url );
			}
			catch ( UnsupportedEncodingException e )
			{
			}
		}
		
		// The closing hook runs after every attribute is written and before the tag is closed.
		FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ), "afterDrawNeedle", new NeedleWrapper( needle ), rtc.getScriptContext( ) );

		writer.closeTag( "pointer" );
	}

	@Override
	protected void writeHeader() throws ChartException
	{
		super.writeHeader();
		//
		// Map value label above pointer
		//
		writer.attribute( "valueAbovePointer",
						  gadget.isShowValueAboveNeedle() );
		// A single-space gaugeFillMix is written only when glass style is off.
		if (!gadget.isShowGlassStyle()) {
			writer.attribute( "gaugeFillMix", " " );
		}
		writer.attribute("showShadow", gadget.isShowShadow());
		
		LinearGauge linearGauge = gadget.getLinearGauge();
		// showValue is written only when it is false, so a value of true is never emitted.
		if (!linearGauge.isShowNeedleValue()) {
			writer.attribute( "showValue", linearGauge.isShowNeedleValue() );
		}
		writer.attribute("pointerOnTop", linearGauge.isShowNeedleAbove());
		
		if (linearGauge.isShowRoundCorners()) {
			// Rounded corners use a fixed radius of 15.
			writer.attribute( "gaugeRoundRadius", 15);
		}
		
	}
	
	@Override
	public String getScript()
	{
		// Functions are rebuilt only until the script is marked generated; after that the
		// inherited script is returned unchanged.
		if ( !this.isScriptGenerated( ) )
		{
			LinearGauge linearGauge = gadget.getLinearGauge( );
			
			if ( linearGauge != null
					&& linearGauge.getNeedle( ) != null
					&& gadget.getResultValues( ) != null )
			{
				for ( int i = 0; i < linearGauge.getNeedle( ).size( )
						&& i < gadget.getResultValues( ).size( ); i++ )
				{
					Needle needle = linearGauge.getNeedle( ).get( i );
					
					if ( needle.isInvokeScript( )
							&& needle.getScript( ) != null
							&& needle.getScript( ).trim( ).length( ) > 0 )
					{
						updateScript( needle, i);
					}
				}
			}
		}
		return super.getScript( );
	}
	
	/**
	 * Appends "function <name>( needleValue, <JS variables> ) {<script>} " to the shared script,
	 * unless that name already occurs anywhere in it.
	 */
	private void updateScript(Needle needle, int index)
	{
		String jsFuncName = SCRIPT_FUNC_PREFIX;
		if (handle != null)
		{
			jsFuncName += handle.getID() + NEEDLE_ID + index;
		}
		if ( !this.script.contains( jsFuncName ) )
		{
			this.script += "function "
					+ jsFuncName
					+ "( "
					+ "needleValue"
					+ ", "
					+ FlashGadgetsUtil.getJSVariables( gadget	)
					+ " ) {"
					+ needle.getScript( ) + "} ";
		}
	}
}
