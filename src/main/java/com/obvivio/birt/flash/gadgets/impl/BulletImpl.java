/*
 * Groups a bullet graph's plot settings and its value bar, which are both owned objects that copy
 * duplicates deeply, plus a round-corner flag.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.Bullet;
import com.obvivio.birt.flash.gadgets.BulletPlot;
import com.obvivio.birt.flash.gadgets.ValueIndicator;

/**
 * Implementation of {@link Bullet}.
 */
public class BulletImpl extends GadgetObjectImpl implements Bullet
{

	/**
	 * This stays null until setBulletPlot is called, because neither the constructor nor the
	 * factory creates it.
	 */
	protected BulletPlot bulletPlot;

	protected ValueIndicator valueIndicator;

	protected boolean showRoundCorners = false;

	public BulletImpl( )
	{
		super( );
	}

	public BulletPlot getBulletPlot( )
	{
		return bulletPlot;
	}

	public void setBulletPlot( BulletPlot bulletPlot )
	{
		this.bulletPlot = bulletPlot;
	}

	public ValueIndicator getValueIndicator( )
	{
		return valueIndicator;
	}

	public boolean isShowRoundCorners( )
	{
		return showRoundCorners;
	}
}
