package com.obvivio.birt.flash.gadgets;

/**
 * Creates the gadget model objects, initialised with their defaults.
 */
public interface GadgetsFactory
{

	/**
	 * The shared factory instance.
	 */
	GadgetsFactory eINSTANCE = new com.obvivio.birt.flash.gadgets.impl.GadgetsFactoryImpl( );

	Bullet createBullet( );

	BulletPlot createBulletPlot( );

	GadgetFont createGadgetFont( );

	Meter createMeter( );

	MeterNeedle createMeterNeedle( );

	Needle createNeedle( );

	ResultValue createResultValue( );

	Spark createSpark( );

	SparkPlot createSparkPlot( );

	TextAddOn createTextAddOn( );

	ToolTip createToolTip( );

	URLValue createURLValue( );
}
