package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * The settings of a "Bullet" graph.
 */
public interface Bullet extends EObject
{

	BulletPlot getBulletPlot( );

	void setBulletPlot( BulletPlot bulletPlot );

	ValueIndicator getValueIndicator( );

	boolean isShowRoundCorners( );
}
