/*
 * Serializes a thermometer gadget. The header gets scaling, origin, tick-side, lighting and
 * thermometer attributes, and the body gets one value element holding the first result value. The
 * constructor turns off gauge and region output but leaves tick output on.
 */
package com.obvivio.birt.flash.gadgets.xmldata;

import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.Thermometer;
import com.obvivio.birt.flash.gadgets.util.FlashGadgetsUtil;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;

public class ThermometerXMLWriter extends GadgetXMLWriter
{

	public ThermometerXMLWriter( Gadget gadget, ExtendedItemHandle handle )
	{
		super( gadget, handle );

		shouldSerializeGauge = false;
		shouldSerializeRegion = false;
	}

	@Override
	protected void mapXML( ) throws ChartException
	{
		super.mapXML( );
		writer.openTag("value");
		// Only index 0 is used; with no results, the value element is written empty.
		if(gadget.getResultValues().size()>0)
			writer.text(  FlashGadgetsUtil.getDefaultResultValue( gadget, 0 ) );
		writer.closeTag("value");

	}

	@Override
	protected void writeHeader( ) throws ChartException
	{
		super.writeHeader( );
		
		writer.attribute(AUTO_SCALE, true);
		// origW and origH come from the option size, and gaugeOriginX is half the width. For
		// example, a width of 300 gives 150.
		writer.attribute(ORIGINAL_WIDTH, option.getWidth());
		writer.attribute(ORIGINAL_HEIGHT, option.getHeight());
		writer.attribute(GAUGE_ORIGIN_X, option.getWidth()/2);
		// ticksOnRight needs both a ticks object and an explicitly set flag.
		if(gadget.getTicks() != null && gadget.getTicks().isSetTicksOnRight())
		{
			writer.attribute( TICKS_ON_RIGHT, gadget.getTicks().isTicksOnRight());
		}
		if(!gadget.isShowGlassStyle())
		{
			writer.attribute(THERMOMETER_USE_3D_LIGHTING, false );
		}
		mapThermometer( gadget.getThermometer( ) );
	}

	private void mapThermometer( Thermometer thermometer )
			throws ChartException
	{
		if ( thermometer == null )
		{
			return;
		}

		{
			// showValue is written only when false.
			if( !thermometer.isShowValue( ) ) 
			{
				writer.attribute( SHOW_VALUE, thermometer.isShowValue( ) );
			}
			
			if( thermometer.isSetBulbRadius( ) ) 
			{
				// Bulb radius and height go through getWidthPixel and getHeightPixel before they
				// are written. Fill alpha is converted with convertToFusionColorAlpha.
				writer.attribute( THERMOMETER_BULB_RADIUS, getWidthPixel(thermometer.getBulbRadius( )) );
			}
			
			if( thermometer.isSetHeight( ) )
			{
				writer.attribute( THERMOMETER_HEIGHT,getHeightPixel( thermometer.getHeight( ) ) );
			}
			
			if( isValidProperty(thermometer.getFillColor( ) ) )
			{
				writer.attribute( THERMOMETER_FILLCOLOR, thermometer.getFillColor( ) );
			}
			
			if( thermometer.isSetFillTransparency( ) ) 
			{
				writer.attribute( THERMOMETER_FILLALPHA, FlashGadgetsUtil.convertToFusionColorAlpha( thermometer.getFillTransparency( ) ) );
			}

		}
	}

}
