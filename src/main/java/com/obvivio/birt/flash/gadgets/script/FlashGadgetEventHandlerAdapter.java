/*
 * Gives every IFlashGadgetEventHandler callback an empty body, plus an extra beforeGeneration
 * hook, so a Java gadget event handler can extend this class and override only the events it cares
 * about. Each method ignores its arguments and returns at once, so an event that is not overridden
 * has no effect on the rendered gadget.
 */
package com.obvivio.birt.flash.gadgets.script;

import com.obvivio.birt.flash.effects.Effect;
import com.obvivio.birt.flash.gadgets.AddOn;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.Region;
import com.obvivio.birt.flash.gadgets.Threshold;

public class FlashGadgetEventHandlerAdapter implements
		IFlashGadgetEventHandler
{

	public void afterDrawAddOn( AddOn addOn, FlashGadgetScriptContext fgsc )
	{		
	}

	public void afterDrawEffect( Effect effect, FlashGadgetScriptContext fgsc )
	{		
	}

	public void afterDrawNeedle( NeedleWrapper needleWrapper,
			FlashGadgetScriptContext fgsc )
	{		
	}

	public void afterDrawRegion( Region region, FlashGadgetScriptContext fgsc )
	{		
	}

	public void afterDrawThreshold( Threshold threshold,
			FlashGadgetScriptContext fgsc )
	{		
	}

	public void afterRendering( Gadget gadget, FlashGadgetScriptContext fgsc )
	{		
	}

	public void beforeDrawAddOn( AddOn addOn, FlashGadgetScriptContext fgsc )
	{		
	}

	public void beforeDrawEffect( Effect effect, FlashGadgetScriptContext fgsc )
	{		
	}

	public void beforeDrawNeedle( NeedleWrapper needleWrapper,
			FlashGadgetScriptContext fgsc )
	{		
	}

	public void beforeDrawRegion( Region region, FlashGadgetScriptContext fgsc )
	{		
	}

	public void beforeDrawThreshold( Threshold threshold,
			FlashGadgetScriptContext fgsc )
	{		
	}

	public void beforeRendering( Gadget gadget, FlashGadgetScriptContext fgsc )
	{		
	}

	/**
	 * Added on top of the interface's twelve methods; overriding it affects only code that holds
	 * this adapter or a subclass by its own type.
	 */
	public void beforeGeneration( Gadget gadget, FlashGadgetScriptContext fgsc )
	{
	}

}
