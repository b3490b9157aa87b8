/*
 * Serializes a spark gadget to XML. The header gets connect-missing-data, anchor and plot
 * attributes. The body gets a dataset with one set element per result value, and thresholds become
 * trend lines wrapped in script callbacks. Gauge, region and tick output inherited from
 * GadgetXMLWriter is switched off in the constructor. Each helper returns early on a null model
 * object, so a spark without anchor or plot settings simply omits those attributes.
 */
package com.obvivio.birt.flash.gadgets.xmldata;

import com.obvivio.birt.flash.gadgets.Anchor;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.Spark;
import com.obvivio.birt.flash.gadgets.SparkPlot;
import com.obvivio.birt.flash.gadgets.Threshold;
import com.obvivio.birt.flash.gadgets.script.FlashGadgetScriptHandler;
import com.obvivio.birt.flash.gadgets.util.FlashGadgetsUtil;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.emf.common.util.EList;

public class SparkXMLWriter extends GadgetXMLWriter
{

	public SparkXMLWriter( Gadget gadget, ExtendedItemHandle handle )
	{
		super( gadget, handle );

		// These inherited flags are cleared before any serialization runs, so base-class output
		// gated on them is skipped for sparks.
		shouldSerializeGauge = false;
		shouldSerializeRegion = false;
		shouldSerializeTicks = false;
	}

	/**
	 * Writes anchor attributes to the writer. The size is written only when positive, so a size of
	 * 0 or less leaves anchorRadius out. Colors are written only when isValidProperty accepts
	 * them.
	 */
	private void mapAnchor( Anchor anchor )
	{
		if ( anchor == null )
		{
			return;
		}
		{
			serializeShape( anchor.getShape( ), ANCHOR_SIDES );
			if ( anchor.getSize( ) > 0 )
			{
				writer.attribute( ANCHOR_RADIUS, anchor.getSize( ) );
			}
			if ( anchor.isShowOtherAnchors( ) )
			{
				writer.attribute( DRAW_ANCHORS, anchor.isShowOtherAnchors( ) );
			}
			if ( isValidProperty( anchor.getOtherAnhcorsColor( ) ) )
			{
				writer.attribute( ANCHOR_COLOR, anchor.getOtherAnhcorsColor( ) );
			}
			// Transparency is converted with convertToFusionColorAlpha, and only an explicitly set
			// value is written.
			if ( anchor.isSetOtherAnchorsTransparency( ) )
			{
				writer.attribute( ANCHOR_ALPHA,
						FlashGadgetsUtil.convertToFusionColorAlpha( anchor.getOtherAnchorsTransparency( ) ) );
			}
			// The open, close, low and high flags share one rule: only an explicitly set false is
			// written. For example, showOpenAnchor set to false emits showOpenAnchor=false, while
			// set to true or left unset emits nothing.
			if ( anchor.isSetShowOpenAnchor( ) )
			{
				if ( !anchor.isShowOpenAnchor( ) )
				{
					writer.attribute( SHOW_OPEN_ANCHOR,
							anchor.isShowOpenAnchor( ) );
				}
			}
			if ( anchor.isSetShowCloseAnchor( ) )
			{
				if ( !anchor.isShowCloseAnchor( ) )
				{
					writer.attribute( SHOW_CLOSE_ANCHOR,
							anchor.isShowCloseAnchor( ) );
				}
			}
			if ( anchor.isSetShowLowAnchor( ) )
			{
				if ( !anchor.isShowLowAnchor( ) )
				{
					writer.attribute( SHOW_LOW_ANCHOR,
							anchor.isShowLowAnchor( ) );
				}
			}
			if ( anchor.isSetShowHighAnchor( ) )
			{
				if ( !anchor.isShowHighAnchor( ) )
				{
					writer.attribute( SHOW_HIGH_ANCHOR,
							anchor.isShowHighAnchor( ) );
				}
			}
			if ( isValidProperty( anchor.getOpenColor( ) ) )
			{
				writer.attribute( OPEN_COLOR, anchor.getOpenColor( ) );
			}
			if ( isValidProperty( anchor.getCloseColor( ) ) )
			{
				writer.attribute( CLOSE_COLOR, anchor.getCloseColor( ) );
			}
			if ( isValidProperty( anchor.getLowColor( ) ) )
			{
				writer.attribute( LOW_COLOR, anchor.getLowColor( ) );
			}
			if ( isValidProperty( anchor.getHighColor( ) ) )
			{
				writer.attribute( HIGH_COLOR, anchor.getHighColor( ) );
			}
		}
	}

	/**
	 * Uses the same explicit-false rule as mapAnchor for the value flags. Line transparency and
	 * width are written only when explicitly set.
	 */
	private void mapSparkPlot( SparkPlot plot )
	{
		if ( plot == null )
		{
			return;
		}
		{
			if ( plot.isSetShowOpenValue( ) )
			{
				if ( !plot.isShowOpenValue( ) )
				{
					writer.attribute( SHOW_OPEN_VALUE,
							plot.isShowOpenValue( ) );
				}
			}
			if ( plot.isSetShowCloseValue( ) )
			{
				if ( !plot.isShowCloseValue( ) )
				{
					writer.attribute( SHOW_CLOSE_VALUE,
							plot.isShowCloseValue( ) );
				}
			}
			if ( plot.isSetShowHighLowValue( ) )
			{
				if ( !plot.isShowHighLowValue( ) )
				{
					writer.attribute( SHOW_HIGH_LOW_VALUE,
							plot.isShowHighLowValue( ) );
				}
			}
			if ( isValidProperty( plot.getLineColor( ) ) )
			{
				writer.attribute( LINE_COLOR, plot.getLineColor( ) );
			}
			if ( plot.isSetLineTransparency( ) )
			{
				writer.attribute( LINE_ALPHA,
						FlashGadgetsUtil.convertToFusionColorAlpha( plot.getLineTransparency( ) ) );
			}
			if ( plot.isSetLineWidth( ) )
			{
				writer.attribute( LINE_THICKNESS, plot.getLineWidth( ) );
			}
			// Period length, color and alpha are skipped unless period bars are shown, even if
			// they are set.
			if( plot.isShowPeriodBars())
			{
				if(plot.isSetPeriodBarsLength())
					writer.attribute( PERIOD_LENGTH, plot.getPeriodBarsLength() );
				if( isValidProperty(plot.getPeriodBarsColor()) )
					writer.attribute( PERIOD_COLOR, plot.getPeriodBarsColor() );
				if(plot.isSetPeriodBarsTransparency())
					writer.attribute( PERIOD_ALPHA, FlashGadgetsUtil.convertToFusionColorAlpha(plot.getPeriodBarsTransparency()) );
					
			}
		}
	}

	private void mapSpark( Spark spark ) throws ChartException
	{
		if ( spark == null )
		{
			return;
		}
		{
			// connectNullData is written only when true; false is never emitted.
			if ( spark.isConnectMissingData( ) )
			{
				writer.attribute( CONNECT_NULL_DATA,
						spark.isConnectMissingData( ) );
			}
			mapAnchor( spark.getAnchor( ) );
			mapSparkPlot( spark.getSparkPlot( ) );

		}
	}

	@Override
	protected void mapXML( ) throws ChartException
	{
		super.mapXML( );
		
		// Writes one set per result value, in index order, each taken from getDefaultResultValue
		// for that index. An empty result list yields an empty dataset element.
		writer.openTag( "dataset" );
		for(int i = 0;i<gadget.getResultValues().size();i++)
		{
			writer.openTag( "set" );
			writer.attribute( "value",  FlashGadgetsUtil.getDefaultResultValue( gadget, i ) );
			writer.closeTag( "set" );
		}
		writer.closeTag("dataset");
		
	}

	@Override
	protected void writeHeader( ) throws ChartException
	{
		super.writeHeader( );
		// Spark attributes are added after the base header attributes.
		mapSpark( gadget.getSpark( ) );
	}
	
	/**
	 * Nothing is written when thresholds are disabled, the list is empty, or no threshold has an
	 * explicit start value, so an empty trendlines element never appears. Once one start value is
	 * set, every threshold in the list is processed. thresholds must not be null.
	 */
	@Override
	protected void serializeThresholds( EList<Threshold> thresholds )
			throws ChartException
	{
		if ( shouldSerializeThreshold && !thresholds.isEmpty( ) )
		{
			// The scan stops at the first threshold with a start value, since one is enough to
			// open trendlines.
			boolean isThresholdSet = false;
			for ( int i = 0; i < thresholds.size( ); i++ )
			{
				Threshold threshold = thresholds.get( i );
				if ( threshold.isSetStartValue( ) )
				{
					isThresholdSet = true;
					break;
				}
			}
			if ( !isThresholdSet )
			{
				return;
			}
			writer.openTag( TREND_LINES );
			for ( int i = 0; i < thresholds.size( ); i++ )
			{

				Threshold threshold = thresholds.get( i );
				// The before hook runs for every threshold, shown or hidden, and before any of its
				// properties are read below.
				FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ),
						"beforeDrawThreshold",
						threshold,
						rtc.getScriptContext( ) );
				boolean called = false;
				if ( threshold.isShowThreshold( ) )
				{
					writer.openTag( LINE );

					writer.attribute( START_VALUE, threshold.getStartValue( ) );
					// endValue is omitted when it equals startValue. For example, start 50 and end
					// 50 writes only startValue=50.
					if ( threshold.getStartValue( ) != threshold.getEndValue( ) )
					{
						writer.attribute( END_VALUE, threshold.getEndValue( ) );

					}
					if ( isValidProperty( threshold.getColor( ) ) )
					{
						writer.attribute( COLOR, threshold.getColor( ) );
					}
					if ( threshold.isIsTrendZone( ) )
					{
						writer.attribute( IS_TREND_ZONE,
								threshold.isIsTrendZone( ) );
					}

					// Dashed style and thickness apply only to plain lines; a trend zone writes
					// neither.
					if ( !threshold.isIsTrendZone( ) )
					{
						if ( threshold.isIsDashed( ) )
						{
							writer.attribute( DASHED, threshold.isIsDashed( ) );
						}
						if ( threshold.isSetLineWidth( ) )
						{
							writer.attribute( "thickness",
									threshold.getLineWidth( ) );
						}
					}

					// For a shown threshold, the after hook fires inside the line element, before
					// it closes.
					FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ),
							"afterDrawThreshold",
							threshold,
							rtc.getScriptContext( ) );
					called = true;
					writer.closeTag( LINE );
				}
				// A hidden threshold gets no line element but still receives afterDrawThreshold,
				// so every threshold gets exactly one before call and one after call.
				if ( !called )
				{
					FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ),
							"afterDrawThreshold",
							threshold,
							rtc.getScriptContext( ) );
					called = true;
				}
			}
			writer.closeTag( TREND_LINES );
		}
	}
}
