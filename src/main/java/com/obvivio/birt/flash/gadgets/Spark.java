package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * The settings of a "Spark" (spark line).
 */
public interface Spark extends EObject
{

	Anchor getAnchor( );

	SparkPlot getSparkPlot( );

	void setSparkPlot( SparkPlot sparkPlot );

	boolean isConnectMissingData( );
}
