package com.obvivio.birt.flash.gadgets.script;

import com.obvivio.birt.flash.effects.Effect;
import com.obvivio.birt.flash.gadgets.AddOn;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.Region;
import com.obvivio.birt.flash.gadgets.Threshold;

/**
 * IFlashGadgetEventHandler
 * 
 */
public interface IFlashGadgetEventHandler
{
	/**
	 * Called while starting the rendering (XML mapping) of flash gadget.
	 * 
	 * @param gadget
	 *            Gadget
	 * @param fgsc
	 *            FlashGadgetScriptContext
	 */
	public void beforeRendering( Gadget gadget, FlashGadgetScriptContext fgsc );

	/**
	 * Called while ending the rendering (XML mapping) of flash gadget.
	 * 
	 * @param gadget
	 *            Gadget
	 * @param fgsc
	 *            FlashGadgetScriptContext
	 */
	public void afterRendering( Gadget gadget, FlashGadgetScriptContext fgsc );

	/**
	 * Called before drawing threshold.
	 * 
	 * @param threshold
	 *            Threshold
	 * @param fgsc
	 *            FlashGadgetScriptContext
	 */
	public void beforeDrawThreshold( Threshold threshold,
			FlashGadgetScriptContext fgsc );

	/**
	 * Called after drawing threshold.
	 * 
	 * @param threshold
	 *            Threshold
	 * @param fgsc
	 *            FlashGadgetScriptContext
	 */
	public void afterDrawThreshold( Threshold threshold,
			FlashGadgetScriptContext fgsc );

	/**
	 * Called before drawing region.
	 * 
	 * @param region
	 *            Region
	 * @param fgsc
	 *            FlashGadgetScriptContext
	 */
	public void beforeDrawRegion( Region region, FlashGadgetScriptContext fgsc );

	/**
	 * Called after drawing region.
	 * 
	 * @param region
	 *            Region
	 * @param fgsc
	 *            FlashGadgetScriptContext
	 */
	public void afterDrawRegion( Region region, FlashGadgetScriptContext fgsc );

	/**
	 * Called before drawing needle.
	 * 
	 * @param needleWrapper
	 *            NeedleWrapper
	 * @param fgsc
	 *            FlashGadgetScriptContext
	 */
	public void beforeDrawNeedle( NeedleWrapper needleWrapper,
			FlashGadgetScriptContext fgsc );

	/**
	 * Called after drawing needle.
	 * 
	 * @param needleWrapper
	 *            NeedleWrapper
	 * @param fgsc
	 *            FlashGadgetScriptContext
	 */
	public void afterDrawNeedle( NeedleWrapper needleWrapper,
			FlashGadgetScriptContext fgsc );

	/**
	 * Called before drawing add-on.
	 * 
	 * @param addOn
	 *            AddOn
	 * @param fgsc
	 *            FlashGadgetScriptContext
	 */
	public void beforeDrawAddOn( AddOn addOn, FlashGadgetScriptContext fgsc );

	/**
	 * Called after drawing add-on.
	 * 
	 * @param addOn
	 *            AddOn
	 * @param fgsc
	 *            FlashGadgetScriptContext
	 */
	public void afterDrawAddOn( AddOn addOn, FlashGadgetScriptContext fgsc );
	
	/**
	 * Called before drawing effect.
	 * 
	 * @param effect
	 *            Effect
	 * @param fgsc
	 *            FlashGadgetScriptContext
	 */
	public void beforeDrawEffect( Effect effect, FlashGadgetScriptContext fgsc );

	/**
	 * Called after drawing effect.
	 * 
	 * @param effect
	 *            Effect
	 * @param fgsc
	 *            FlashGadgetScriptContext
	 */
	public void afterDrawEffect( Effect effect, FlashGadgetScriptContext fgsc );

}
