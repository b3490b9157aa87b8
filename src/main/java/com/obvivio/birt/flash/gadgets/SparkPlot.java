package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * The line and period bars of a spark line. The open, close and high/low values are shown
 * unless set to false.
 */
public interface SparkPlot extends EObject
{

	String getLineColor( );

	int getLineTransparency( );

	/**
	 * Returns whether lineTransparency has been set; an unset value is not written.
	 */
	boolean isSetLineTransparency( );

	int getLineWidth( );

	/**
	 * Returns whether lineWidth has been set; an unset value is not written.
	 */
	boolean isSetLineWidth( );

	String getPeriodBarsColor( );

	int getPeriodBarsLength( );

	/**
	 * Returns whether periodBarsLength has been set; an unset value is not written.
	 */
	boolean isSetPeriodBarsLength( );

	int getPeriodBarsTransparency( );

	/**
	 * Returns whether periodBarsTransparency has been set; an unset value is not written.
	 */
	boolean isSetPeriodBarsTransparency( );

	boolean isShowCloseValue( );

	/**
	 * Returns whether showCloseValue has been set; an unset value is not written.
	 */
	boolean isSetShowCloseValue( );

	void setShowCloseValue( boolean showCloseValue );

	boolean isShowHighLowValue( );

	/**
	 * Returns whether showHighLowValue has been set; an unset value is not written.
	 */
	boolean isSetShowHighLowValue( );

	void setShowHighLowValue( boolean showHighLowValue );

	boolean isShowOpenValue( );

	/**
	 * Returns whether showOpenValue has been set; an unset value is not written.
	 */
	boolean isSetShowOpenValue( );

	void setShowOpenValue( boolean showOpenValue );

	boolean isShowPeriodBars( );
}
