/*
 * Holds a scale's bounds and tick counts. min and max are strings returned unparsed, the tick
 * counts are primitive ints starting at 0, and autoAdjustMajorTickMarks starts true.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.Scale;

/**
 * Implementation of {@link Scale}.
 */
public class ScaleImpl extends GadgetObjectImpl implements Scale
{

	protected int majorTickMarksCount;

	protected String max;

	protected String min;

	protected int minorTickMarksCount;

	protected boolean autoAdjustMajorTickMarks = true;

	public ScaleImpl( )
	{
		super( );
	}

	public int getMajorTickMarksCount( )
	{
		return majorTickMarksCount;
	}

	public String getMax( )
	{
		return max;
	}

	public String getMin( )
	{
		return min;
	}

	public int getMinorTickMarksCount( )
	{
		return minorTickMarksCount;
	}

	public boolean isAutoAdjustMajorTickMarks( )
	{
		return autoAdjustMajorTickMarks;
	}
}
