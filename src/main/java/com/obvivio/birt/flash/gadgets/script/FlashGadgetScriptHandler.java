/*
 * Links gadget rendering events to a Java implementation of IFlashGadgetEventHandler, held in the
 * inherited javahandler field. callRegularJavaFunction matches an event name to one interface
 * method and casts the argument array to that method's parameter types. A static name-to-Method
 * map and a logger are built once when the class loads, are shared by all instances, and are
 * handed to the base class through getJavaFunctionMap and getLogger.
 */
package com.obvivio.birt.flash.gadgets.script;

import com.obvivio.birt.flash.effects.Effect;
import com.obvivio.birt.flash.effects.script.IEffectScriptHandler;
import com.obvivio.birt.flash.gadgets.AddOn;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.Region;
import com.obvivio.birt.flash.gadgets.Threshold;

import java.lang.reflect.Method;
import java.util.Map;

import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.script.AbstractScriptHandler;
import org.eclipse.birt.chart.util.ChartUtil;
import org.eclipse.birt.chart.util.SecurityUtil;

public class FlashGadgetScriptHandler extends
		AbstractScriptHandler<IFlashGadgetEventHandler> implements IEffectScriptHandler
{
	/**
	 * Each constant equals the name of an IFlashGadgetEventHandler method, so it matches both the
	 * dispatch tests below and the keys of sJavaFunctionMap and of FlashGadgetScriptMethodInfo's
	 * JavaDoc map; the rendering and effect names are written as literals instead.
	 */
	public static final String BEFORE_DRAW_THRESHOLD = "beforeDrawThreshold"; //$NON-NLS-1$
	public static final String AFTER_DRAW_THRESHOLD = "afterDrawThreshold"; //$NON-NLS-1$
	public static final String BEFORE_DRAW_REGION = "beforeDrawRegion"; //$NON-NLS-1$
	public static final String AFTER_DRAW_REGION = "afterDrawRegion"; //$NON-NLS-1$
	public static final String BEFORE_DRAW_NEEDLE = "beforeDrawNeedle"; //$NON-NLS-1$
	public static final String AFTER_DRAW_NEEDLE = "afterDrawNeedle"; //$NON-NLS-1$
	public static final String BEFORE_DRAW_ADD_ON = "beforeDrawAddOn"; //$NON-NLS-1$
	public static final String AFTER_DRAW_ADD_ON = "afterDrawAddOn"; //$NON-NLS-1$

	private static final long serialVersionUID = 1L;

	/**
	 * Keyed by method name only, so if the interface declared two methods with one name, the one
	 * later in the getMethods array would replace the other; the shown interface has twelve
	 * distinct names.
	 */
	private static Map<String, Method> sJavaFunctionMap = null;
	static
	{
		sJavaFunctionMap = ChartUtil.newHashMap( );
		Method[] ms = SecurityUtil.getMethods( IFlashGadgetEventHandler.class );
		for ( int i = 0; i < ms.length; i++ )
		{
			sJavaFunctionMap.put( ms[i].getName( ), ms[i] );
		}
	}

	private static ILogger sLogger;
	static
	{
		// Logger for the gadgets package, shared by all handler instances and returned by
		// getLogger.
		sLogger = Logger.getLogger( "com.obvivio.birt.flash.gadgets" ); //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.birt.chart.script.AbstractScriptHandler#callRegularJavaFunction
	 * ( java.lang.String, java.lang.Object[])
	 */
	protected boolean callRegularJavaFunction( String functionName,
			Object[] arguments )
	{
		// Stays false when the name matches none of the twelve branches, so the caller can tell
		// that no Java method ran.
		boolean called = false;
		// The names are compared with equals on the constant or literal, so a null functionName
		// simply falls through every branch and returns false.
		if ( "beforeRendering".equals( functionName ) ) //$NON-NLS-1$
		{
			// Every branch expects arguments to hold at least two elements: the drawn object
			// first, the context second. A wrong type in either slot throws ClassCastException,
			// and a shorter array throws ArrayIndexOutOfBoundsException, before the handler runs;
			// a null element is passed through as null.
			javahandler.beforeRendering( (Gadget) arguments[0],
					(FlashGadgetScriptContext) arguments[1] );
			called = true;
		}
		else if ( "afterRendering".equals( functionName ) ) //$NON-NLS-1$
		{
			javahandler.afterRendering( (Gadget) arguments[0],
					(FlashGadgetScriptContext) arguments[1] );
			called = true;
		}
		else if ( BEFORE_DRAW_THRESHOLD.equals( functionName ) )
		{
			javahandler.beforeDrawThreshold( (Threshold) arguments[0],
					(FlashGadgetScriptContext) arguments[1] );
			called = true;
		}
		else if ( AFTER_DRAW_THRESHOLD.equals( functionName ) )
		{
			javahandler.afterDrawThreshold( (Threshold) arguments[0],
					(FlashGadgetScriptContext) arguments[1] );
			called = true;
		}
		else if ( BEFORE_DRAW_REGION.equals( functionName ) )
		{
			javahandler.beforeDrawRegion( (Region) arguments[0],
					(FlashGadgetScriptContext) arguments[1] );
			called = true;
		}
		else if ( AFTER_DRAW_REGION.equals( functionName ) )
		{
			javahandler.afterDrawRegion( (Region) arguments[0],
					(FlashGadgetScriptContext) arguments[1] );
			called = true;
		}
		else if ( BEFORE_DRAW_NEEDLE.equals( functionName ) )
		{
			// Needles arrive wrapped, so a single callback serves both Needle and MeterNeedle; the
			// handler unwraps the needle with getNeedle or getMeterNeedle.
			javahandler.beforeDrawNeedle( (NeedleWrapper) arguments[0],
					(FlashGadgetScriptContext) arguments[1] );
			called = true;
		}
		else if ( AFTER_DRAW_NEEDLE.equals( functionName ) )
		{
			javahandler.afterDrawNeedle( (NeedleWrapper) arguments[0],
					(FlashGadgetScriptContext) arguments[1] );
			called = true;
		}
		else if ( BEFORE_DRAW_ADD_ON.equals( functionName ) )
		{
			javahandler.beforeDrawAddOn( (AddOn) arguments[0],
					(FlashGadgetScriptContext) arguments[1] );
			called = true;
		}
		else if ( AFTER_DRAW_ADD_ON.equals( functionName ) )
		{
			javahandler.afterDrawAddOn( (AddOn) arguments[0],
					(FlashGadgetScriptContext) arguments[1] );
			called = true;
		}
		else if ( "beforeDrawEffect".equals( functionName ) ) //$NON-NLS-1$
		{
			javahandler.beforeDrawEffect( (Effect) arguments[0],
					(FlashGadgetScriptContext) arguments[1] );
			called = true;
		}
		else if ( "afterDrawEffect".equals( functionName ) ) //$NON-NLS-1$
		{
			javahandler.afterDrawEffect( (Effect) arguments[0],
					(FlashGadgetScriptContext) arguments[1] );
			called = true;
		}
		// True only when exactly one branch above called the handler.
		return called;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.birt.chart.script.AbstractScriptHandler#getEventHandlerClass
	 * ()
	 */
	protected Class<?> getEventHandlerClass( )
	{
		// Names the same interface whose methods fill sJavaFunctionMap and whose methods
		// callRegularJavaFunction calls.
		return IFlashGadgetEventHandler.class;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.birt.chart.script.AbstractScriptHandler#getJavaFunctionMap()
	 */
	protected Map<String, Method> getJavaFunctionMap( )
	{
		// Returns the shared static map itself, so a change made through it is seen by every
		// handler instance.
		return sJavaFunctionMap;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.birt.chart.script.AbstractScriptHandler#getLogger()
	 */
	protected ILogger getLogger( )
	{
		return sLogger;
	}
}
