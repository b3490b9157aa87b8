/*
 * Ties a spark chart's anchor and plot settings together with one flag, connectMissingData, which
 * starts false.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.Anchor;
import com.obvivio.birt.flash.gadgets.Spark;
import com.obvivio.birt.flash.gadgets.SparkPlot;

/**
 * Implementation of {@link Spark}.
 */
public class SparkImpl extends GadgetObjectImpl implements Spark
{

	protected Anchor anchor;

	protected SparkPlot sparkPlot;

	protected boolean connectMissingData = false;

	public SparkImpl( )
	{
		super( );
	}

	public Anchor getAnchor( )
	{
		return anchor;
	}

	public SparkPlot getSparkPlot( )
	{
		return sparkPlot;
	}

	/**
	 * Replaces the plot reference as given; null is accepted, and getSparkPlot then returns null.
	 */
	public void setSparkPlot( SparkPlot sparkPlot )
	{
		this.sparkPlot = sparkPlot;
	}

	public boolean isConnectMissingData( )
	{
		return connectMissingData;
	}
}
