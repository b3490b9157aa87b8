/*
 * Holds the gadget font: its color, face name and size.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.GadgetFont;

/**
 * Implementation of {@link GadgetFont}.
 */
public class GadgetFontImpl extends GadgetObjectImpl implements GadgetFont
{

	protected String color;

	protected String font;

	protected Integer size;

	public GadgetFontImpl( )
	{
		super( );
	}

	public String getColor( )
	{
		return color;
	}

	public void setColor( String color )
	{
		this.color = color;
	}

	public String getFont( )
	{
		return font;
	}

	public void setFont( String font )
	{
		this.font = font;
	}

	/**
	 * This returns 0 both for an unset size and for a stored 0; isSetSize tells the two apart.
	 */
	public int getSize( )
	{
		return size == null ? 0 : size;
	}

	public boolean isSetSize( )
	{
		return size != null;
	}

	/**
	 * The int is boxed on assignment, so any call, even with 0, marks the size as set.
	 */
	public void setSize( int size )
	{
		this.size = size;
	}
}
