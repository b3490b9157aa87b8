/*
 * Produces the XML for a bullet gadget on top of the common gadget writer, with gauge
 * serialization switched off. The header step adds the fill ratio, value-indicator and plot
 * styling, target-line look and tick placement. The body step adds a value element holding the
 * first result value. Only the first threshold is used: it supplies the target attributes in the
 * header and the target element, which is wrapped by the beforeDrawThreshold and
 * afterDrawThreshold script hooks. The scale maximum is raised to a round number when the first
 * value exceeds it.
 */
package com.obvivio.birt.flash.gadgets.xmldata;

import com.obvivio.birt.flash.gadgets.Bullet;
import com.obvivio.birt.flash.gadgets.BulletPlot;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.Threshold;
import com.obvivio.birt.flash.gadgets.Ticks;
import com.obvivio.birt.flash.gadgets.ValueIndicator;
import com.obvivio.birt.flash.gadgets.script.FlashGadgetScriptHandler;
import com.obvivio.birt.flash.gadgets.util.FlashGadgetsUtil;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.emf.common.util.EList;

public class BulletXMLWriter extends GadgetXMLWriter
{

    public BulletXMLWriter( Gadget gadget, ExtendedItemHandle handle )
    {
        super( gadget, handle );
        // Clears the inherited gauge flag for this gadget type.
        this.shouldSerializeGauge = false;
    }

    /**
     * Each attribute is written only when set or valid, otherwise it is omitted. Transparencies go
     * through convertToFusionColorAlpha before being written.
     */
    private void mapValueIndicator( ValueIndicator vi )
    {
        if ( vi == null )
            return;

        if ( isValidProperty( vi.getColor( ) ) )
            writer.attribute( "plotFillColor", vi.getColor( ) );
        if ( vi.isSetTransparency( ) )
            writer.attribute( "plotFillAlpha",
                    FlashGadgetsUtil.convertToFusionColorAlpha( vi
                            .getTransparency( ) ) );
        if ( vi.isSetWidth( ) )
            writer.attribute( "plotFillPercent", vi.getWidth( ) );

        // The border flag is written only when true.
        if ( vi.isShowBorder( ) )
            writer.attribute( "showPlotBorder", vi.isShowBorder( ) );
        if ( isValidProperty( vi.getBorderColor( ) ) )
            writer.attribute( "plotBorderColor", vi.getBorderColor( ) );
        if ( vi.isSetBorderTransparency( ) )
            writer.attribute( "plotBorderAlpha", FlashGadgetsUtil
                    .convertToFusionColorAlpha( vi.getBorderTransparency( ) ) );
        if ( vi.isSetBorderWidth( ) )
            writer.attribute( "plotBorderThickness", vi.getBorderWidth( ) );
    }

    private void mapBulletPlot( BulletPlot plot )
    {
        if ( plot == null )
            return;

        // Unlike the others, showValue is always written, whether true or false.
        writer.attribute( "showValue", plot.isShowValueLabel( ) );
        if ( plot.isShowAsDot( ) )
            writer.attribute( "plotAsDot", plot.isShowAsDot( ) );
        // The shadow attribute appears only when the shadow is off.
        if ( !plot.isShowShadow( ) )
            writer.attribute( "showShadow", plot.isShowShadow( ) );

        // colorRange border
        if ( plot.isShowBorder( ) )
            writer.attribute( "showColorRangeBorder", plot.isShowBorder( ) );
        if ( isValidProperty( plot.getBorderColor( ) ) )
            writer.attribute( "colorRangeBorderColor", plot.getBorderColor( ) );
        if ( plot.isSetBorderTransparency( ) )
            writer.attribute( "colorRangeBorderAlpha", FlashGadgetsUtil
                    .convertToFusionColorAlpha( plot.getBorderTransparency( ) ) );
        if ( plot.isSetBorderWidth( ) )
            writer.attribute( "colorRangeBorderThickness", plot.getBorderWidth( ) );
    }

    private void mapBullet( Bullet bullet )
    {
        if ( bullet == null )
            return;

        // Rounded corners use a fixed radius of 15.
        if ( bullet.isShowRoundCorners( ) )
            writer.attribute( "roundRadius", 15 );
        mapValueIndicator( bullet.getValueIndicator( ) );
        mapBulletPlot( bullet.getBulletPlot( ) );
    }

    /**
     * The base content is written first. The value element is always emitted and stays empty when
     * there are no result values.
     */
    @Override
    protected void mapXML( ) throws ChartException
    {

        // common stuff
        super.mapXML( );

        // value
        writer.openTag( "value" );
        if ( gadget.getResultValues( ).size( ) > 0 )
            writer.text( FlashGadgetsUtil.getDefaultResultValue( gadget, 0 ) );
        writer.closeTag( "value" );
    }

    @Override
    protected void serializeThresholds( EList<Threshold> thresholds )
            throws ChartException
    {
        // Only the first threshold is serialized; with none, no hook runs.
        if ( !thresholds.isEmpty( ) )
        {
            Threshold threshold = thresholds.get( 0 );
            // The before hook runs whether or not the target is shown.
            FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ),
                    "beforeDrawThreshold", threshold, rtc.getScriptContext( ) );
            // Ensures afterDrawThreshold runs exactly once. When the target is shown, it runs
            // inside the open target tag, after the text.
            boolean called = false;
            if ( threshold.isShowThreshold( ) )
            {
                writer.openTag( "target" );
                // The target's value is the threshold's start value.
                writer.text( String.valueOf( threshold.getStartValue( ) ) );
                FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ),
                        "afterDrawThreshold", threshold, rtc.getScriptContext( ) );
                called = true;
                writer.closeTag( "target" );
            }
            if ( !called )
            {
                FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ),
                        "afterDrawThreshold", threshold, rtc.getScriptContext( ) );
            }
        }
    }

    @Override
    protected void writeHeader( ) throws ChartException
    {
        // The base header attributes come before the bullet-specific ones.
        super.writeHeader( );
        if ( !gadget.isShowGlassStyle( ) )
        {
            // Without glass style, colorRangeFillRatio is set to 100.
            writer.attribute( "colorRangeFillRatio", 100 );
        }
        mapBullet( gadget.getBullet( ) );
        mapThreshold( );
        mapTicks( );
    }

    private void mapTicks( )
    {
        Ticks ticks = gadget.getTicks( );
        if ( ticks == null )
            return;

        // Tick placement is written only when it differs from the MappingDefaults value.
        if ( ticks.isTicksBelowGauge( ) != MappingDefaults.ticksBelowGraph )
            writer.attribute( "ticksBelowGraph", ticks.isTicksBelowGauge( ) );
        if ( ticks.isTicksOnRight( ) != MappingDefaults.ticksRightGraph )
            writer.attribute( "ticksOnRight", ticks.isTicksOnRight( ) );
    }

    private void mapThreshold( )
    {
        if ( !gadget.getThresholds( ).isEmpty( ) )
        {
            Threshold threshold = gadget.getThresholds( ).get( 0 );
            // Color is checked only for null here, not with isValidProperty as elsewhere.
            if ( threshold.getColor( ) != null )
            {
                writer.attribute( "targetColor", threshold.getColor( ) );
            }
            if ( threshold.isSetLineWidth( ) )
            {
                writer.attribute( "targetThickness", threshold.getLineWidth( ) );
            }
            if ( threshold.isSetLength( ) )
            {
                writer.attribute( "targetFillPercent", threshold.getLength( ) );
            }
        }
    }

    @Override
    protected double adjustScaleMax( String sMax )
    {
        // sMax must parse as a double; otherwise a NumberFormatException is thrown.
        double scaleMax = Double.parseDouble( sMax );
        String sValue = FlashGadgetsUtil.getDefaultResultValue( gadget, 0 );
        if ( sValue != null )
        {
            double val = Double.parseDouble( sValue );
            if ( scaleMax < val )
            {
                // pow is the largest power of ten not above val. For example, val 237 gives log10
                // 2.37, floor 2, pow 100.
                double pow = Math.pow( 10, Math.floor( Math.log10( val ) ) );
                int i = 1;
                // Steps i up until i*pow exceeds val. Because val is below 10*pow, i ends at most
                // at 10. For val 237 and pow 100: 100 and 200 are not above 237, 300 is, so
                // scaleMax becomes 300. A value of exactly 300 gives 400.
                for ( ; i < 11 && val >= i * pow; i++ )
                {
                }
                scaleMax = i * pow;
            }
        }
        return scaleMax;
    }
}
