/*
 * Holds the line and period-bar styling plus three value flags of a spark plot. The numbers are
 * nullable and read as defaults when unset: width 1, transparencies 255 and bar length 0. The
 * three value flags are also nullable and read as true when unset. Each nullable field has an
 * isSet method, so callers can tell a stored value from its default.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.SparkPlot;

/**
 * Implementation of {@link SparkPlot}.
 */
public class SparkPlotImpl extends GadgetObjectImpl implements SparkPlot
{

	protected String lineColor;

	protected Integer lineTransparency;

	protected Integer lineWidth;

	protected String periodBarsColor;

	protected Integer periodBarsLength;

	protected Integer periodBarsTransparency;

	protected Boolean showCloseValue;

	protected Boolean showHighLowValue;

	protected Boolean showOpenValue;

	/**
	 * A plain boolean starting false, unlike the three nullable value flags above.
	 */
	protected boolean showPeriodBars = false;

	public SparkPlotImpl( )
	{
		super( );
	}

	public String getLineColor( )
	{
		return lineColor;
	}

	public int getLineTransparency( )
	{
		return lineTransparency == null ? 255 : lineTransparency;
	}

	public boolean isSetLineTransparency( )
	{
		return lineTransparency != null;
	}

	public int getLineWidth( )
	{
		// An unset width reads as 1, not 0.
		return lineWidth == null ? 1 : lineWidth;
	}

	public boolean isSetLineWidth( )
	{
		return lineWidth != null;
	}

	public String getPeriodBarsColor( )
	{
		return periodBarsColor;
	}

	public int getPeriodBarsLength( )
	{
		return periodBarsLength == null ? 0 : periodBarsLength;
	}

	public boolean isSetPeriodBarsLength( )
	{
		return periodBarsLength != null;
	}

	public int getPeriodBarsTransparency( )
	{
		return periodBarsTransparency == null ? 255 : periodBarsTransparency;
	}

	public boolean isSetPeriodBarsTransparency( )
	{
		return periodBarsTransparency != null;
	}

	public boolean isShowCloseValue( )
	{
		return showCloseValue == null ? true : showCloseValue;
	}

	public boolean isSetShowCloseValue( )
	{
		return showCloseValue != null;
	}

	public void setShowCloseValue( boolean showCloseValue )
	{
		// Any call stores a Boolean, so isSetShowCloseValue becomes true even when true, the
		// default, is passed.
		this.showCloseValue = showCloseValue;
	}

	public boolean isShowHighLowValue( )
	{
		return showHighLowValue == null ? true : showHighLowValue;
	}

	public boolean isSetShowHighLowValue( )
	{
		return showHighLowValue != null;
	}

	public void setShowHighLowValue( boolean showHighLowValue )
	{
		this.showHighLowValue = showHighLowValue;
	}

	public boolean isShowOpenValue( )
	{
		// Like the close and high-low flags, null reads as true; only an explicit false turns it
		// off.
		return showOpenValue == null ? true : showOpenValue;
	}

	public boolean isSetShowOpenValue( )
	{
		return showOpenValue != null;
	}

	public void setShowOpenValue( boolean showOpenValue )
	{
		this.showOpenValue = showOpenValue;
	}

	public boolean isShowPeriodBars( )
	{
		return showPeriodBars;
	}
}
