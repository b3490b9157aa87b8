/*
 * Holds four margins plus a padding and a caption padding, each a nullable Integer that its getter
 * reads as 0 when unset. The isSet methods let callers tell a stored 0 from an untouched field.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.PaddingMargins;

/**
 * Implementation of {@link PaddingMargins}.
 */
public class PaddingMarginsImpl extends GadgetObjectImpl implements PaddingMargins
{

	protected Integer bottomMargin;

	protected Integer captionPadding;

	protected Integer leftMargin;

	protected Integer paddingValue;

	protected Integer rightMargin;

	protected Integer topMargin;

	public PaddingMarginsImpl( )
	{
		super( );
	}

	/**
	 * Unboxes the stored value. For example, a bottomMargin of 12 returns 12 and isSetBottomMargin
	 * returns true, while null returns 0 and isSetBottomMargin returns false.
	 */
	public int getBottomMargin( )
	{
		return bottomMargin == null ? 0 : bottomMargin;
	}

	public boolean isSetBottomMargin( )
	{
		return bottomMargin != null;
	}

	public int getCaptionPadding( )
	{
		return captionPadding == null ? 0 : captionPadding;
	}

	public boolean isSetCaptionPadding( )
	{
		return captionPadding != null;
	}

	public int getLeftMargin( )
	{
		return leftMargin == null ? 0 : leftMargin;
	}

	public boolean isSetLeftMargin( )
	{
		return leftMargin != null;
	}

	/**
	 * Follows the same null-to-0 rule as the margins.
	 */
	public int getPaddingValue( )
	{
		return paddingValue == null ? 0 : paddingValue;
	}

	public boolean isSetPaddingValue( )
	{
		return paddingValue != null;
	}

	public int getRightMargin( )
	{
		return rightMargin == null ? 0 : rightMargin;
	}

	public boolean isSetRightMargin( )
	{
		return rightMargin != null;
	}

	public int getTopMargin( )
	{
		return topMargin == null ? 0 : topMargin;
	}

	public boolean isSetTopMargin( )
	{
		return topMargin != null;
	}
}
