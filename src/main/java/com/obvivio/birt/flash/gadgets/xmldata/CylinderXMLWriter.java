/*
 * Produces the XML for a cylinder gadget on top of the common gadget writer, with gauge and region
 * serialization switched off. The header adds autoScale with the original width and height, the
 * tick side, and the cylinder geometry converted to pixels. The body adds a value element with the
 * first result value. Margins are written only on axes where the cylinder has no explicit origin,
 * so an explicit X origin suppresses the left and right margins and an explicit Y origin
 * suppresses the top and bottom ones.
 */
package com.obvivio.birt.flash.gadgets.xmldata;

import com.obvivio.birt.flash.gadgets.Cylinder;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.PaddingMargins;
import com.obvivio.birt.flash.gadgets.util.FlashGadgetsUtil;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;

public class CylinderXMLWriter extends GadgetXMLWriter
{

    public CylinderXMLWriter( Gadget gadget, ExtendedItemHandle handle )
    {
        super( gadget, handle );
        // Clears the inherited gauge and region flags for this gadget type.
        this.shouldSerializeGauge = false;
        this.shouldSerializeRegion = false;
    }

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

    private void mapCylinder( Cylinder cylinder ) throws ChartException
    {
        if ( cylinder == null )
            return;

        // showValue is written only when it is explicitly set to false.
        if ( cylinder.isSetShowValue( ) && !cylinder.isShowValue( ) )
            writer.attribute( "showValue", cylinder.isShowValue( ) );
        // X and radius use the width conversion; Y and height use the height conversion.
        if ( cylinder.isSetStartX( ) )
            writer.attribute( "cylOriginX",
                    getWidthPixel( cylinder.getStartX( ) ) );
        if ( cylinder.isSetStartY( ) )
            writer.attribute( "cylOriginY",
                    getHeightPixel( cylinder.getStartY( ) ) );
        if ( cylinder.isSetRadius( ) )
            writer.attribute( "cylRadius",
                    getWidthPixel( cylinder.getRadius( ) ) );
        if ( cylinder.isSetHeight( ) )
                writer.attribute( "cylHeight",
                        getHeightPixel( cylinder.getHeight( ) ) );
        if ( isValidProperty( cylinder.getFillColor( ) ) )
            writer.attribute( "cylFillColor", cylinder.getFillColor( ) );
        // The viewing angle is written as cylYScale.
        if ( cylinder.isSetViewingAngle( ) )
            writer.attribute( "cylYScale", cylinder.getViewingAngle( ) );
    }

    @Override
    protected void writeHeader( ) throws ChartException
    {
        super.writeHeader( );
        writer.attribute( "autoScale", true );
        // Records the option's width and height alongside autoScale.
        writer.attribute( "origW", option.getWidth( ) );
        writer.attribute( "origH", option.getHeight( ) );
        if ( gadget.getTicks( ) != null
                && gadget.getTicks( ).isSetTicksOnRight( ) )
            writer.attribute( "ticksOnRight",
                    gadget.getTicks( ).isTicksOnRight( ) );
        mapCylinder( gadget.getCylinder( ) );
    }

    @Override
    protected void serializeMargins( PaddingMargins pms )
    {
        // Calls getCylinder without a null check, so unlike mapCylinder this needs a cylinder to
        // be present.
        if ( !gadget.getCylinder( ).isSetStartX( ) )
        {
            if ( pms.isSetLeftMargin( ) )
                writer.attribute( "chartLeftMargin", pms.getLeftMargin( ) );
            if ( pms.isSetRightMargin( ) )
                writer.attribute( "chartRightMargin", pms.getRightMargin( ) );
        }
        if ( !gadget.getCylinder( ).isSetStartY( ) )
        {
            if ( pms.isSetTopMargin( ) )
                writer.attribute( "chartTopMargin", pms.getTopMargin( ) );
            if ( pms.isSetBottomMargin( ) )
                writer.attribute( "chartBottomMargin", pms.getBottomMargin( ) );
        }
    }
}
