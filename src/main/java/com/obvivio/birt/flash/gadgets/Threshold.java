package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * A threshold: a trend point or zone of a gauge, a trend line of a spark line, or the target
 * of a bullet graph. Nothing is written unless a start value is set.
 */
public interface Threshold extends EObject
{

	int getArcInnerRadius( );

	/**
	 * Returns whether arcInnerRadius has been set; an unset value is not written.
	 */
	boolean isSetArcInnerRadius( );

	int getArcOuterRadius( );

	/**
	 * Returns whether arcOuterRadius has been set; an unset value is not written.
	 */
	boolean isSetArcOuterRadius( );

	String getBorderColor( );

	String getColor( );

	void setColor( String color );

	double getEndValue( );

	/**
	 * Returns whether endValue has been set; an unset value is not written.
	 */
	boolean isSetEndValue( );

	String getLabel( );

	int getLength( );

	/**
	 * Returns whether length has been set; an unset value is not written.
	 */
	boolean isSetLength( );

	int getLineWidth( );

	/**
	 * Returns whether lineWidth has been set; an unset value is not written.
	 */
	boolean isSetLineWidth( );

	String getMarkerBorderColor( );

	String getMarkerColor( );

	/**
	 * Returns the marker radius; 0 means not specified.
	 */
	int getMarkerRadius( );

	String getMarkerTooltip( );

	double getStartValue( );

	/**
	 * Returns whether startValue has been set; an unset value is not written.
	 */
	boolean isSetStartValue( );

	boolean isIsDashed( );

	/**
	 * Returns whether this is a zone from start to end value rather than a line; the default is
	 * false.
	 */
	boolean isIsTrendZone( );

	boolean isShowBorder( );

	boolean isShowMarker( );

	boolean isShowThreshold( );

	boolean isShowValue( );

	boolean isShowValueInside( );

	boolean isShowValueOnTop( );
}
