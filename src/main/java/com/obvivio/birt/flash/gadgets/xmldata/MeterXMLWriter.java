/*
 * Writes the XML for an angular meter on top of the inherited gadget mapping. writeHeader adds
 * autoscaling, the original size, glass style and shadow, and then calls mapMeter, which adds the
 * gauge geometry and the needle pivot. mapXML writes a "dials" element with one "dial" per needle,
 * stopping at the shorter of the needle list and the result values. Sizes stored as percentages
 * are turned into pixels against getRadius. Thresholds are written as "trendpoints". Needle
 * scripts follow the same link and function scheme as the linear gauge, with the same duplicate
 * check on function names.
 */
package com.obvivio.birt.flash.gadgets.xmldata;

import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.Gradient;
import com.obvivio.birt.flash.gadgets.Meter;
import com.obvivio.birt.flash.gadgets.MeterNeedle;
import com.obvivio.birt.flash.gadgets.MeterNeedleBasePivot;
import com.obvivio.birt.flash.gadgets.Pattern;
import com.obvivio.birt.flash.gadgets.Threshold;
import com.obvivio.birt.flash.gadgets.script.FlashGadgetScriptHandler;
import com.obvivio.birt.flash.gadgets.script.NeedleWrapper;
import com.obvivio.birt.flash.gadgets.util.FlashGadgetsUtil;

import java.io.UnsupportedEncodingException;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.util.SecurityUtil;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.emf.common.util.EList;

public class MeterXMLWriter extends GadgetXMLWriter
{
	
	private static final String NEEDLE_ID = "Needle";
	
	public MeterXMLWriter( Gadget gadget, ExtendedItemHandle handle ){
		super( gadget, handle );
	}

	@Override
	protected void mapXML() throws ChartException
	{
		super.mapXML();
		Meter meter = gadget.getMeter();
		// The needle index also selects that needle's result value, so the two lists stay paired
		// by position.
		if (meter != null && meter.getNeedles() != null){
			writer.openTag("dials");
			for (int i = 0;
			     (i < meter.getNeedles().size()) &&
			     	(i < gadget.getResultValues().size());
			     i++)
			{
				mapNeedle( meter.getNeedles().get(i), i);
			}
			writer.closeTag("dials");
		}
	}
	
	/**
	 * The base radius is the smaller of half the width and the full height; for example, width 400
	 * and height 150 give min(200, 150) = 150.
	 */
	private float getRadius() {
		float halfWidth = option.getWidth()*.5f;
		float height = option.getHeight();
		return Math.min(halfWidth, height);
	}
	
	private void mapNeedle( MeterNeedle needle, int index)
			throws ChartException
	{
		// Map the dial
		writer.openTag("dial");
		
		FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler(),
				"beforeDrawNeedle",
				new NeedleWrapper( needle ),
				rtc.getScriptContext() );
		
		if (needle.isSetSize()) {
			// Needle size is a percentage of the base radius; with a base radius of 150, size 33
			// gives 49.5, and the int cast truncates that to 49.
			int radius = (int) (getRadius() * needle.getSize() / 100);
			writer.attribute("radius", radius);
		}
		
		if (needle.isSetRearExtension())
		{
			int extent = (int) (getRadius() * needle.getRearExtension() / 100);
			writer.attribute("rearExtension", extent);
		}
		
		if (needle.isSetBaseWidth())
		{
			int baseWidth = (int) (getRadius() * needle.getBaseWidth() / 100);
			writer.attribute("baseWidth", baseWidth);
		}
		
		if (needle.isSetTopWidth())
		{
			int topWidth = (int) (getRadius() * needle.getTopWidth() / 100);
			writer.attribute("topWidth", topWidth);
		}
		
		// showValue is written only when it is explicitly set to false.
		if (needle.isSetShowValue() && !needle.isShowValue())
		{
			writer.attribute("showValue",  
							 needle.isShowValue());
		}
		
		// Get the value from the input ArrayList based on the index
		String value = FlashGadgetsUtil.getDefaultResultValue( gadget, index );
		if ( isValidProperty(value) )
		{
			// The resolved value is stored back on the needle, so the afterDrawNeedle hook sees
			// it; an invalid value is neither stored nor written.
			needle.setValue(value);		
			writer.attribute( "value", value );
		}
		
		if ( isValidProperty(needle.getValueX()) )
		{
			// valueX must hold integer text, or Integer.valueOf throws NumberFormatException; the
			// pixel result replaces the stored text on the needle.
			int valueX = getWidthPixel(Integer.valueOf(needle.getValueX()));
			needle.setValueX(String.valueOf(valueX));
			writer.attribute( "valueX", valueX);
		}
		
		if ( isValidProperty( needle.getValueY() ) )
		{
			int valueY = getHeightPixel(Integer.valueOf(needle.getValueY()));
			needle.setValueY(String.valueOf(valueY));
			writer.attribute( "valueY", valueY);
		}
		
		if ( isValidProperty( needle.getBackgroundColor() ) )
		{
			writer.attribute( "bgColor", needle.getBackgroundColor() );
		}

		if ( isValidProperty( needle.getBorderColor() ) )
		{
			writer.attribute( "borderColor",
							  needle.getBorderColor() );
		}
		
		if ( needle.isSetBorderTransparency() )
		{
			writer.attribute( "borderAlpha",
					FlashGadgetsUtil.convertToFusionColorAlpha(needle.getBorderTransparency()) );
		}	
		
		if ( needle.isSetBorderThickness() )
		{
			writer.attribute( "borderThickness",
							  needle.getBorderThickness( ) );
		}
		
		// A tooltip is resolved only when the expression is non-null, and it is written only when
		// the resolved text is valid.
		if (needle.getToolText() != null){
			String toolTip =
            FlashGadgetsUtil.getResultValue( gadget,
                                             index,
                                             needle.getToolText() );
			if (isValidProperty( toolTip ) ){
				writer.attribute( "toolText", toolTip );	
			}
		}
		// A script takes precedence over a click URL; a blank script produces no link.
		if (needle.isInvokeScript()){
			if (needle.getScript( ) != null
					&& needle.getScript( ).trim( ).length( ) > 0)
			{
				String jsFuncName = SCRIPT_FUNC_PREFIX;
				if (handle != null)
				{
					jsFuncName += handle.getID() + NEEDLE_ID + index;
				}
				// value is used here whether or not it passed the validity check above.
				String link =  "JavaScript:" + jsFuncName  + "(" + value + "," + getValues() + ")";
				writer.attribute("link", link);
				updateScript( needle, index );
			}
		} else if (needle.getClickURL() != null &&
				   needle.getClickURL().getBaseURL() != null)
		{
			try
			{
				// If UTF-8 encoding throws, the empty catch leaves the dial without a link.
				String url = SecurityUtil.urlEncode( needle.getClickURL( )
						.getBaseURL( ), 
					"UTF-8" );
				writer.attribute( "link", url );
			}
			catch ( UnsupportedEncodingException e )
			{
			}
		}
		
		FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ),
				"afterDrawNeedle",
				new NeedleWrapper( needle ),
				rtc.getScriptContext( ) );	
		
		writer.closeTag("dial");
		
	}
	
	/**
	 * A null pivot writes nothing.
	 */
	private void mapPivot( MeterNeedleBasePivot pivot )
	{
		if (pivot == null)
		{
			return;
		}
		if (pivot.isSetSize() )
		{
			// The pivot size is a percentage of the diameter, so the result is halved; a base
			// radius of 150 and size 40 give 150 * 40 / 2 / 100 = 30.
			int pivotRadius = (int)(getRadius() * pivot.getSize() / 2 / 100);
			writer.attribute("pivotRadius", pivotRadius);
		}
		// The border flag is written whether or not it was explicitly set.
		writer.attribute("showPivotBorder", pivot.isShowBorder());
		
		if (pivot.isSetBorderThickness())
		{
			writer.attribute("pivotBorderThickness",
							 pivot.getBorderThickness());
		}
		
		if (isValidProperty(pivot.getBorderColor())) 
		{
			writer.attribute("pivotBorderColor", pivot.getBorderColor());
		}
		
		if (pivot.isSetBorderTransparency() )
		{
			writer.attribute( "pivotBorderAlpha",
					FlashGadgetsUtil.convertToFusionColorAlpha( pivot.getBorderTransparency() ) );
		}
		
		if (isValidProperty(pivot.getFillColor()))
		{
			writer.attribute("pivotFillColor", pivot.getFillColor());
		}
		
		// Without a gradient, a single-space pivotFillMix is written. With one, the fill type, the
		// color mix and, for a linear pattern only, the angle are written. If useGradient is set
		// but the gradient is null, no fill attributes are written.
		if (!pivot.isUseGradient())
		{
			writer.attribute("pivotFillMix", " ");
		}
		else
		{
			Gradient g = pivot.getGradient();
			if (g != null )
			{
				// The pattern's name, in lower case, becomes the fill type.
				writer.attribute("pivotFillType", g.getPattern().getName().toLowerCase());
				writer.attribute("pivotFillMix",
								buildFillMix(g.getStartColor(), g.getEndColor()));
				if (g.getPattern() == Pattern.LINEAR)
				{
					writer.attribute("pivotFillAngle", g.getAngle());
				}
			}
		}
	}
	
	/**
	 * Wraps a color in braces; a null color gives "{}".
	 */
	private String wrapColorForFillMix(String color)
	{
		String str = "{";
		if (color != null)
		{
			str += color;
		}
		str += "}";
		return str;
	}
	
	/**
	 * Joins two wrapped colors with a comma, for example "{A},{B}", or "{},{B}" when the first
	 * color is null.
	 */
	private String buildFillMix( String color1, String color2)
	{
		return wrapColorForFillMix(color1) + 
				"," + 
				wrapColorForFillMix(color2);
	}
	
	/**
	 * Called from writeHeader after the inherited header attributes. Each attribute is written
	 * only when its property is explicitly set, so unset ones are left to the renderer.
	 */
	private void mapMeter( Meter meter ) throws ChartException
	{
		if (meter == null)
		{
			return;
		}
		
		// The dial's showValue is written only when it is set and true, which is the opposite case
		// from the needle-level check.
		if (meter.isSetShowDialValue() && meter.isShowDialValue() )
		{
			writer.attribute("showValue", meter.isShowDialValue());
		}
		
		if (meter.isSetShowValueAboveNeedle() )
		{
			if (!meter.isShowValueAboveNeedle()
				)
			{
				// Written as true, only when the value is explicitly set not to appear above the
				// needle.
				writer.attribute("valueBelowPivot", !meter.isShowValueAboveNeedle());
			}
		}
		if (meter.isSetCenterX() )
		{
			// The center coordinates are converted to pixels along the width and the height
			// respectively.
			writer.attribute("gaugeOriginX", getWidthPixel(meter.getCenterX()));
		}
		if (meter.isSetCenterY() )
		{
			writer.attribute("gaugeOriginY", getHeightPixel(meter.getCenterY() ));
		}
		
		if (meter.isSetStartAngle() )
		{	
			writer.attribute("gaugeStartAngle", meter.getStartAngle() );
		}
		
		if (meter.isSetEndAngle() )
		{	
			writer.attribute("gaugeEndAngle", meter.getEndAngle());
		}
		
		if (meter.isSetOuterRadius() )
		{
			// The outer and inner radii are percentages of getRadius; with a base radius of 150,
			// 90 gives 135 and 70 gives 105, truncated by the int cast.
			int outerRadius = (int) (getRadius() * meter.getOuterRadius() / 100);
			writer.attribute("gaugeOuterRadius",  outerRadius);
		}
		
		if (meter.isSetInnerRadius() )
		{
			int innerRadius = (int) (getRadius() * meter.getInnerRadius() / 100);
			writer.attribute("gaugeInnerRadius", innerRadius);
		}
		
		mapPivot( meter.getNeedleBasePivot() );
	}
	
	@Override
	protected void writeHeader() throws ChartException
	{
		super.writeHeader();
		// origW and origH record the size the XML was laid out for, alongside autoScale.
		writer.attribute("autoScale", true);
		writer.attribute("origW",option.getWidth());
		writer.attribute("origH", option.getHeight());
		if (!gadget.isShowGlassStyle()) {
			writer.attribute( "gaugeFillMix", " " );
		}		
		writer.attribute("showShadow", gadget.isShowShadow());
		
		// Meter attributes
		mapMeter(gadget.getMeter());		
	}
	
	@Override
	protected void serializeThresholds( EList<Threshold> thresholds )
			throws ChartException
	{
		// Nothing is written when the flag is off or the list is empty.
		if ( this.shouldSerializeThreshold && !thresholds.isEmpty( ) )
		{
			// check whether at least one threshold set a start value.
			boolean isThresholdSet = false;
			// If no threshold sets a start value, the whole trendpoints element is left out. Once
			// one does, every threshold gets a point, including thresholds without a start.
			for (int i = 0; i < thresholds.size(); i++ )
			{
				Threshold threshold = thresholds.get(i);
				if (threshold.isSetStartValue())
				{
					isThresholdSet = true;
					break;
				}
			}
			if (!isThresholdSet)
			{
				return;
			}		
			
			writer.openTag("trendpoints"); 
			for ( int i = 0; i < thresholds.size( ); i++ )
			{
				Threshold threshold = thresholds.get( i );

				writer.openTag( "point" );
				FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ), 
									"beforeDrawThreshold",
									threshold,
									rtc.getScriptContext( ) );
				if ( threshold.isSetStartValue( ) )
				{
					writer.attribute( "startValue", threshold.getStartValue( ) );
				}
				
				// A plain threshold repeats its start as its end, so it marks a single value. A
				// trend zone uses its own end value, and only when that end is set.
				if (!threshold.isIsTrendZone())
				{
					if (threshold.isSetStartValue())
					{
						writer.attribute( "endValue", threshold.getStartValue( ) );						
					}
				}
				else
				{
					if (threshold.isSetEndValue()) {	
						writer.attribute( "endValue", threshold.getEndValue( ) );
					}	
				}
				// A single space is written when the label is hidden or invalid, so a displayValue
				// attribute is always present.
				if (threshold.isShowValue() && isValidProperty(threshold.getLabel()) ) {
					writer.attribute( "displayValue", threshold.getLabel() );
				} else {
					writer.attribute( "displayValue", " " );	
				}

				if ( isValidProperty( threshold.getColor() ) )
				{
					writer.attribute( "color", threshold.getColor() );
				} 
		
				// valueInside is written for every point, set or not.
				writer.attribute("valueInside", threshold.isShowValueInside() );
				
				if (threshold.isSetLineWidth()) {
					
					writer.attribute( "thickness", threshold.getLineWidth() );
				}
				if (threshold.isSetArcOuterRadius()) {
					writer.attribute( "radius",  threshold.getArcOuterRadius()  );
				}
				if (threshold.isSetArcInnerRadius()) {
					writer.attribute( "innerRadius", threshold.getArcInnerRadius() );
				}
				if (threshold.isIsDashed() ) {
					writer.attribute("dashed", threshold.isIsDashed());
				}
				// showBorder is written only for trend zones, and only when it differs from
				// MappingDefaults.showBorder; with the default true, only false is ever emitted.
				if ( (threshold.isShowBorder() != MappingDefaults.showBorder)
						&& threshold.isIsTrendZone( ) )
				{
					writer.attribute( "showBorder", threshold.isShowBorder() );
				}
				if ( isValidProperty( threshold.getBorderColor() ) &&
					threshold.isIsTrendZone() )
				{
					writer.attribute( "borderColor", threshold.getBorderColor() );
				} 
			
				if ( threshold.isShowMarker( ) )
				{
					writer.attribute( "useMarker", threshold.isShowMarker() );
				}
				
			  	// The marker's color, border, radius and tooltip are considered only when the
			  	// marker is shown; a radius of zero or less is skipped.
			  	if (threshold.isShowMarker())
				{
					if ( isValidProperty( threshold.getMarkerBorderColor() ) )
					{
						writer.attribute( "markerBorderColor",
										  threshold.getMarkerBorderColor() );
					}
					if ( isValidProperty( threshold.getMarkerColor() ) )
					{
						writer.attribute("markerColor", threshold.getMarkerColor());
					}
					if ( threshold.getMarkerRadius() > 0 )
					{
						writer.attribute("markerRadius", threshold.getMarkerRadius());
					}
					if ( isValidProperty(threshold.getMarkerTooltip() ))
					{
						writer.attribute("markerTooltext", threshold.getMarkerTooltip());	
					}
					
				}
				
				FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ), 
			                      "afterDrawThreshold",
			                      threshold,
			                      rtc.getScriptContext( ) );
				writer.closeTag("point");
			}
			writer.closeTag("trendpoints");
		}	
	}
	@Override
	public String getScript()
	{
		// Functions are rebuilt until the script is marked generated; the loop has the same bounds
		// as mapXML, so indexes and function names match the dial links.
		if (!this.isScriptGenerated())
		{
			Meter meter = gadget.getMeter( );
			if ( meter != null
					&& meter.getNeedles( ) != null )
			{
				for ( int i = 0; i < meter.getNeedles( ).size( )
						&& i < gadget.getResultValues( ).size( ); i++ )
				{
					MeterNeedle needle = meter.getNeedles( ).get( i );
					
					if ( needle.isInvokeScript( )
							&& needle.getScript( ) != null
							&& needle.getScript( ).trim( ).length( ) > 0 )
					{
						updateScript( needle, i );
					}
				}
			}
		}
		return super.getScript();
	}
	
	/**
	 * Builds the same function name as mapNeedle. It appends "function <name>( needleValue, <JS
	 * variables> ) {<script>} " only if that name does not already occur in the script, so
	 * repeated calls add it at most once.
	 */
	private void updateScript(MeterNeedle needle, int index)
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
					+ FlashGadgetsUtil.getJSVariables( gadget )
					+ " ) {"
					+ needle.getScript( ) + "} ";
		}
	}
}
