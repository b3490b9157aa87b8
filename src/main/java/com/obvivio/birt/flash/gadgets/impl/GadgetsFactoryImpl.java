/*
 * Creates new model objects for the gadget interfaces by calling each implementation's no-argument
 * constructor. Each result carries that class's field defaults, and the add-on implementations
 * shown here set their addOnType in the constructor. Each call returns a new instance; nothing is
 * cached or shared between calls.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.Bullet;
import com.obvivio.birt.flash.gadgets.BulletPlot;
import com.obvivio.birt.flash.gadgets.GadgetFont;
import com.obvivio.birt.flash.gadgets.GadgetsFactory;
import com.obvivio.birt.flash.gadgets.Meter;
import com.obvivio.birt.flash.gadgets.MeterNeedle;
import com.obvivio.birt.flash.gadgets.Needle;
import com.obvivio.birt.flash.gadgets.ResultValue;
import com.obvivio.birt.flash.gadgets.Spark;
import com.obvivio.birt.flash.gadgets.SparkPlot;
import com.obvivio.birt.flash.gadgets.TextAddOn;
import com.obvivio.birt.flash.gadgets.ToolTip;
import com.obvivio.birt.flash.gadgets.URLValue;

/**
 * Implementation of {@link GadgetsFactory}.
 */
public class GadgetsFactoryImpl implements GadgetsFactory
{

	public Bullet createBullet( )
	{
		// No owned parts are created, so the returned bullet's plot and value indicator start
		// null.
		return new BulletImpl( );
	}

	public BulletPlot createBulletPlot( )
	{
		return new BulletPlotImpl( );
	}

	/**
	 * The returned font starts with an unset size and with a null color and face.
	 */
	public GadgetFont createGadgetFont( )
	{
		return new GadgetFontImpl( );
	}

	public Meter createMeter( )
	{
		return new MeterImpl( );
	}

	public MeterNeedle createMeterNeedle( )
	{
		return new MeterNeedleImpl( );
	}

	public Needle createNeedle( )
	{
		return new NeedleImpl( );
	}

	public ResultValue createResultValue( )
	{
		return new ResultValueImpl( );
	}

	public Spark createSpark( )
	{
		return new SparkImpl( );
	}

	public SparkPlot createSparkPlot( )
	{
		return new SparkPlotImpl( );
	}

	public TextAddOn createTextAddOn( )
	{
		return new TextAddOnImpl( );
	}

	public ToolTip createToolTip( )
	{
		return new ToolTipImpl( );
	}

	public URLValue createURLValue( )
	{
		return new URLValueImpl( );
	}
}
