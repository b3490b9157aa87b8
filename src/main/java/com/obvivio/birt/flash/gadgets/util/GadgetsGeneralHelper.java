/*
 * Adapts a gadget report item to the chart general-property interface by returning get/set
 * property objects. The helper holds the extended item handle and a Gadget model. The model is
 * either read from the item's gadget-instance property or passed in, and bindModel writes it back
 * to that property. The output-format property reads through FlashGadgetsReportItemUtil and writes
 * the item's outputFormat property directly. The animation property reads and writes the model.
 * The remaining property methods return bare ChartGeneralProperty instances with no overrides.
 */
package com.obvivio.birt.flash.gadgets.util;

import com.obvivio.birt.chart.reportitem.util.IChartGeneralHelper;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.reportitem.FlashGadgetsReportItemUtil;

import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.model.IChartObject;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.activity.SemanticException;
import org.eclipse.birt.report.model.api.extension.ExtendedElementException;
import org.eclipse.birt.report.model.api.extension.IReportItem;

public class GadgetsGeneralHelper implements IChartGeneralHelper<IChartObject>, GadgetsConstants
{

    /**
     * Failures from reading or writing the item are logged here and not rethrown, so callers carry
     * on.
     */
    private static ILogger logger = Logger.getLogger( "com.obvivio.birt.flash.gadgets/trace" );

    private ExtendedItemHandle eih = null;

    /**
     * Stays null if the lookup in the first constructor fails. pUseAnimation dereferences it, so
     * that property needs a model.
     */
    private Gadget gadget = null;

    /**
     * Pulls the model from the item's gadget-instance property. The handle is stored even if that
     * lookup throws.
     */
    public GadgetsGeneralHelper( ExtendedItemHandle eih )
    {
        try
        {
            IReportItem reportitem = eih.getReportItem( );
            // The cast assumes the property holds a Gadget.
            gadget = (Gadget) reportitem.getProperty( GADGET_INSTANCE );
        }
        catch ( ExtendedElementException e )
        {
            logger.log( e );
        }
        this.eih = eih;
    }

    /**
     * Uses the given model without touching the item. Call bindModel to store it on the item.
     */
    public GadgetsGeneralHelper( ExtendedItemHandle eih, Gadget gadget )
    {
        this.gadget = gadget;
        this.eih = eih;

    }

    public Gadget getModel( )
    {
        return gadget;
    }

    /**
     * Stores the held model on the item under the gadget-instance key. An ExtendedElementException
     * is only logged.
     */
    public void bindModel( )
    {
        try
        {
            IReportItem reportitem = eih.getReportItem( );
            reportitem.setProperty( GADGET_INSTANCE, gadget );
        }
        catch ( ExtendedElementException e )
        {
            logger.log( e );
        }
    }

    public ChartGeneralProperty<Boolean> pJSType( )
    {
        // true means JS (HTML5) output and false means Flash.
        return new ChartGeneralProperty<Boolean>( ) {

            @Override
            public Boolean get( )
            {
                return FlashGadgetsReportItemUtil.isJSGadgetOutput( eih );
            } 
            
            public void set( Boolean newValue )
            {
                try
                {
                    // newValue must be non-null, because it is unboxed in the condition. true
                    // writes "JS" and false writes "Flash".
                    eih.setProperty( "outputFormat",
                            newValue ? JS_OUTPUT_FORMAT : FLASH_OUTPUT_FORMAT );
                }
                catch ( SemanticException e )
                {
                    logger.log( e );
                }
            }
           
            // Neither custom property offers an automatic value.
            public boolean canAuto( )
            {
                return false;
            }
            
            public boolean isSupported( )
            {
                return true;
            }
        };
    }

    public ChartGeneralProperty<Boolean> pUseAnimation( )
    {
        return new ChartGeneralProperty<Boolean>( ) {

            @Override
            public Boolean get( )
            {
                // Animation counts as on only when both turn-off flags are false. For example,
                // turnOffAnimation false with turnOffDefaultAnimination true gives false.
                return !( gadget.isTurnOffAnimation( ) || gadget.isTurnOffDefaultAnimination( ) );
            }
            
            public void set( Boolean newValue )
            {
                // Using animation means not turning it off
                Boolean turnOff = newValue == null ? null : Boolean.valueOf( !newValue );
                // Both flags get the same value, so get reads back what was set. A null is passed
                // through to both.
                gadget.setTurnOffAnimation( turnOff );
                gadget.setTurnOffDefaultAnimination( turnOff );
            }
            
            public boolean canAuto( )
            {
                return false;
            }
            
            public boolean isSupported( )
            {
                return true;
            }
        };
    }

    /**
     * This and the following properties are plain base instances with no gadget-specific
     * behaviour.
     */
    public ChartGeneralProperty<Boolean> pGlassStyle( )
    {
        return new ChartGeneralProperty<Boolean>( );
    }
    
    public ChartGeneralProperty<Boolean> pXZoom( )
    {
        return new ChartGeneralProperty<Boolean>( );
    }

    public ChartGeneralProperty<Boolean> pYZoom( )
    {
        return new ChartGeneralProperty<Boolean>( );
    }

    public ChartGeneralProperty<Integer> pOutterRadius( )
    {
        return new ChartGeneralProperty<Integer>( );
    }

    public ChartGeneralProperty<Integer> pInnerRadius( )
    {
        return new ChartGeneralProperty<Integer>( );
    }

    public ChartGeneralProperty<String> pThemeName( )
    {
        return new ChartGeneralProperty<String>( );
    }

    public ChartGeneralProperty<Boolean> pInnerRadiusPercent( )
    {
        return new ChartGeneralProperty<Boolean>( );
    }
    
    public ChartGeneralProperty<Boolean> pRangeSelector( )
    {
        return new ChartGeneralProperty<Boolean>( );
    }

    public ChartGeneralProperty<Boolean> pNavigator( )
    {
        return new ChartGeneralProperty<Boolean>( );
    }

    public ChartGeneralProperty<Boolean> pScroll( )
    {
        return new ChartGeneralProperty<Boolean>( );
    }
   
}
