/*
 * Example Java event handler used by examples/gadgets.rptdesign (item "HandlerGauge", property
 * eventHandlerClass). The build compiles examples/java with the plug-in, so the README's start
 * finds the class on its class path.
 */
package examples;

import com.obvivio.birt.flash.gadgets.AddOn;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.TextAddOn;
import com.obvivio.birt.flash.gadgets.Threshold;
import com.obvivio.birt.flash.gadgets.script.FlashGadgetEventHandlerAdapter;
import com.obvivio.birt.flash.gadgets.script.FlashGadgetScriptContext;
import com.obvivio.birt.flash.gadgets.script.NeedleWrapper;

/**
 * Changes the gadget while its data XML is written: the title, the pointer colour, the colour of
 * every threshold and the label of every text add-on.
 */
public class GadgetEventHandler extends FlashGadgetEventHandlerAdapter
{

	public void beforeRendering( Gadget gadget, FlashGadgetScriptContext fgsc )
	{
		gadget.setTitle( "Set by Java" ); //$NON-NLS-1$
	}

	public void beforeDrawNeedle( NeedleWrapper needleWrapper,
			FlashGadgetScriptContext fgsc )
	{
		if ( needleWrapper.getNeedle( ) != null )
		{
			needleWrapper.getNeedle( ).setFillColor( "9900FF" ); //$NON-NLS-1$
		}
	}

	public void beforeDrawThreshold( Threshold threshold,
			FlashGadgetScriptContext fgsc )
	{
		threshold.setColor( "FF9900" ); //$NON-NLS-1$
	}

	public void beforeDrawAddOn( AddOn addOn, FlashGadgetScriptContext fgsc )
	{
		if ( addOn instanceof TextAddOn )
		{
			( (TextAddOn) addOn ).setLabel( "Checked by Java" ); //$NON-NLS-1$
		}
	}
}
