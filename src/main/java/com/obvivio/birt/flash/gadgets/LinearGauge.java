package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The settings of a "LinearGauge". Needle i shows result value i.
 */
public interface LinearGauge extends EObject
{

	EList<Needle> getNeedle( );

	boolean isShowNeedleAbove( );

	boolean isShowNeedleValue( );

	boolean isShowRoundCorners( );
}
