/*
 * Holds the bullet plot's border settings and display flags. Border transparency and width are
 * boxed so that null means unset, and their getters then report 255 and 1.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.BulletPlot;

/**
 * Implementation of {@link BulletPlot}.
 */
public class BulletPlotImpl extends GadgetObjectImpl implements BulletPlot
{

	protected String borderColor;

	protected Integer borderTransparency;

	protected Integer borderWidth;

	/**
	 * These primitive flags have no unset state. Their initializers give a new plot no dot, no
	 * border, a shadow and a value label.
	 */
	protected boolean showAsDot = false;

	protected boolean showBorder = false;

	protected boolean showShadow = true;

	protected boolean showValueLabel = true;

	public BulletPlotImpl( )
	{
		super( );
	}

	public String getBorderColor( )
	{
		return borderColor;
	}

	/**
	 * Example: while nothing is stored this returns 255. A stored 0 returns 0, and
	 * isSetBorderTransparency then reports true.
	 */
	public int getBorderTransparency( )
	{
		return borderTransparency == null ? 255 : borderTransparency;
	}

	public boolean isSetBorderTransparency( )
	{
		return borderTransparency != null;
	}

	public int getBorderWidth( )
	{
		return borderWidth == null ? 1 : borderWidth;
	}

	public boolean isSetBorderWidth( )
	{
		return borderWidth != null;
	}

	public boolean isShowAsDot( )
	{
		return showAsDot;
	}

	public boolean isShowBorder( )
	{
		return showBorder;
	}

	public boolean isShowShadow( )
	{
		return showShadow;
	}

	public boolean isShowValueLabel( )
	{
		return showValueLabel;
	}

	public void setShowValueLabel( boolean showValueLabel )
	{
		this.showValueLabel = showValueLabel;
	}
}
