/*
 * Holds a background gradient: the start and end colors, an angle and a pattern.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.Gradient;
import com.obvivio.birt.flash.gadgets.Pattern;

/**
 * Implementation of {@link Gradient}.
 */
public class GradientImpl extends GadgetObjectImpl implements Gradient
{

	protected int angle;

	protected String endColor;

	/**
	 * New gradients are linear, with an angle of 0 and both colors null.
	 */
	protected Pattern pattern = Pattern.LINEAR;

	protected String startColor;

	public GradientImpl( )
	{
		super( );
	}

	public int getAngle( )
	{
		return angle;
	}

	public String getEndColor( )
	{
		return endColor;
	}

	public Pattern getPattern( )
	{
		return pattern;
	}

	public String getStartColor( )
	{
		return startColor;
	}
}
