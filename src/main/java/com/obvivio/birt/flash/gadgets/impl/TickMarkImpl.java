/*
 * Holds the color and size of one tick mark; height and width are primitive ints starting at 0,
 * and color may be null.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.TickMark;

/**
 * Implementation of {@link TickMark}.
 */
public class TickMarkImpl extends GadgetObjectImpl implements TickMark
{

	protected String color;

	protected int height;

	protected int width;

	public TickMarkImpl( )
	{
		super( );
	}

	public String getColor( )
	{
		return color;
	}

	public int getHeight( )
	{
		return height;
	}

	public int getWidth( )
	{
		return width;
	}
}
