/*
 * Gives BIRT's ScriptMethodInfo hand-written JavaDoc text for each gadget script event, looked up
 * by method name. FlashGadgetScriptClassInfo builds one instance per reflected Method and keeps it
 * only when isDeprecated is false. getMethodsJavaDoc hands over a single static map for the
 * inherited ScriptMethodInfo behaviour to use. A static initializer fills that map once, and every
 * instance shares it.
 */
package com.obvivio.birt.flash.gadgets.script;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.birt.chart.reportitem.ScriptMethodInfo;

/**
 * Implementation for flash gadget script method information.
 * 
 */

public class FlashGadgetScriptMethodInfo extends ScriptMethodInfo
{

	/**
	 * Constructor.
	 * 
	 * @param method
	 *            Java method
	 */
	protected FlashGadgetScriptMethodInfo( Method method )
	{
		// Protected, so only this package, as in FlashGadgetScriptClassInfo.createMethodInfo, or a
		// subclass can create instances.
		super( method );
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.birt.chart.reportitem.ScriptMethodInfo#getMethodsJavaDoc()
	 */
	@Override
	protected Map<String, String> getMethodsJavaDoc( )
	{
		// Returns the live static map rather than a copy, so a change made through it would alter
		// the text seen by every instance.
		return sJavaDoc;
	}

	/**
	 * This initializer sits above the static block that fills the map. Class initialization runs
	 * in textual order, so moving the block above this line would make its put calls run on a null
	 * map and throw NullPointerException.
	 */
	private static Map<String, String> sJavaDoc = new HashMap<String, String>( );

	// Put the method name and Java doc pairs.
	static
	{
		// Each value is a complete JavaDoc block with \n line breaks that mirrors the comment on
		// the matching IFlashGadgetEventHandler method. The key must equal Method.getName()
		// exactly, or that method gets no entry here.
		sJavaDoc.put( "beforeRendering", //$NON-NLS-1$
				"/**\n * Called while starting the rendering (XML mapping) of flash gadget.\n * \n * @param gadget\n *            Gadget\n * @param fgsc\n *            FlashGadgetScriptContext\n */\n" ); //$NON-NLS-1$
		sJavaDoc.put( "afterRendering", //$NON-NLS-1$
				"/**\n * Called while ending the rendering (XML mapping) of flash gadget.\n * \n * @param gadget\n *            Gadget\n * @param fgsc\n *            FlashGadgetScriptContext\n */\n" ); //$NON-NLS-1$
		// The threshold, region, needle and add-on keys reuse FlashGadgetScriptHandler's
		// constants, so dispatch and documentation share one spelling. The rendering and effect
		// keys are literals and must be kept equal to the interface method names by hand.
		sJavaDoc.put( FlashGadgetScriptHandler.BEFORE_DRAW_THRESHOLD,
				"/**\n * Called before drawing threshold.\n * \n * @param threshold\n *            Threshold\n * @param fgsc\n *            FlashGadgetScriptContext\n */\n" ); //$NON-NLS-1$
		sJavaDoc.put( FlashGadgetScriptHandler.AFTER_DRAW_THRESHOLD,
				"/**\n * Called after drawing threshold.\n * \n * @param threshold\n *            Threshold\n * @param fgsc\n *            FlashGadgetScriptContext\n */\n" ); //$NON-NLS-1$
		sJavaDoc.put( FlashGadgetScriptHandler.BEFORE_DRAW_REGION,
				"/**\n * Called before drawing region.\n * \n * @param region\n *            Region\n * @param fgsc\n *            FlashGadgetScriptContext\n */\n" ); //$NON-NLS-1$
		sJavaDoc.put( FlashGadgetScriptHandler.AFTER_DRAW_REGION,
				"/**\n * Called after drawing region.\n * \n * @param region\n *            Region\n * @param fgsc\n *            FlashGadgetScriptContext\n */\n" ); //$NON-NLS-1$
		sJavaDoc.put( FlashGadgetScriptHandler.BEFORE_DRAW_NEEDLE,
				"/**\n * Called before drawing needle.\n * \n * @param needleWrapper\n *            NeedleWrapper\n * @param fgsc\n *            FlashGadgetScriptContext\n */\n" ); //$NON-NLS-1$
		sJavaDoc.put( FlashGadgetScriptHandler.AFTER_DRAW_NEEDLE,
				"/**\n * Called after drawing needle.\n * \n * @param needleWrapper\n *            NeedleWrapper\n * @param fgsc\n *            FlashGadgetScriptContext\n */\n" );//$NON-NLS-1$
		sJavaDoc.put( FlashGadgetScriptHandler.BEFORE_DRAW_ADD_ON,
				"/**\n * Called before drawing add-on.\n * \n * @param addOn\n *            AddOn\n * @param fgsc\n *            FlashGadgetScriptContext\n */\n" ); //$NON-NLS-1$
		sJavaDoc.put( FlashGadgetScriptHandler.AFTER_DRAW_ADD_ON,
				"/**\n * Called after drawing add-on.\n * \n * @param addOn\n *            AddOn\n * @param fgsc\n *            FlashGadgetScriptContext\n */\n" ); //$NON-NLS-1$
		// The effect entries complete the twelve keys, one for each method of
		// IFlashGadgetEventHandler.
		sJavaDoc.put( "beforeDrawEffect", //$NON-NLS-1$
				"/**\n * Called before drawing effect.\n * \n * @param effect\n *            Effect\n * @param fgsc\n *            FlashGadgetScriptContext\n */\n" ); //$NON-NLS-1$
		sJavaDoc.put( "afterDrawEffect", //$NON-NLS-1$
				"/**\n * Called after drawing effect.\n * \n * @param effect\n *            Effect\n * @param fgsc\n *            FlashGadgetScriptContext\n */\n" ); //$NON-NLS-1$
	}

}
