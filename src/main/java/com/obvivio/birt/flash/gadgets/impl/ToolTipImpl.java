/*
 * Holds tooltip colors and a showToolTip flag that starts true; the setter is the only writer of
 * that flag in this class.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.ToolTip;

/**
 * Implementation of {@link ToolTip}.
 */
public class ToolTipImpl extends GadgetObjectImpl implements ToolTip
{

	protected String backgroundColor;

	protected String borderColor;

	protected boolean showToolTip = true;

	public ToolTipImpl( )
	{
		super( );
	}

	public String getBackgroundColor( )
	{
		return backgroundColor;
	}

	public String getBorderColor( )
	{
		return borderColor;
	}

	public boolean isShowToolTip( )
	{
		return showToolTip;
	}

	/**
	 * Overwrites the flag directly, so there is no unset state.
	 */
	public void setShowToolTip( boolean showToolTip )
	{
		this.showToolTip = showToolTip;
	}
}
