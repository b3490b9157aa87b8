/*
 * Holds the look of the anchors: the colors and visibility of the open, close, high and low
 * anchors, plus the shape, the size and the settings for all other anchors. The four show flags
 * and the other-anchors transparency are boxed so that null means unset, and their getters then
 * return defaults.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.Anchor;
import com.obvivio.birt.flash.gadgets.Shape;

/**
 * Implementation of {@link Anchor}.
 */
public class AnchorImpl extends GadgetObjectImpl implements Anchor
{

	protected String closeColor;

	protected String highColor;

	protected String lowColor;

	protected String openColor;

	/**
	 * Null means unset, and getOtherAnchorsTransparency then reports 255. A stored 128 is returned
	 * as 128.
	 */
	protected Integer otherAnchorsTransparency;

	protected String otherAnhcorsColor;

	protected Shape shape;

	protected int size;

	/**
	 * Null means unset. The matching isShow getter then reports true, so an untouched anchor
	 * counts as shown while its isSet method reports false. The same holds for the high, low and
	 * open flags below.
	 */
	protected Boolean showCloseAnchor;

	protected Boolean showHighAnchor;

	protected Boolean showLowAnchor;

	protected Boolean showOpenAnchor;

	/**
	 * Unlike the four named anchors, this flag is a primitive with no unset state, and new anchors
	 * start with the other anchors hidden.
	 */
	protected boolean showOtherAnchors = false;

	public AnchorImpl( )
	{
		super( );
	}

	public String getCloseColor( )
	{
		return closeColor;
	}

	public String getHighColor( )
	{
		return highColor;
	}

	public String getLowColor( )
	{
		return lowColor;
	}

	public String getOpenColor( )
	{
		return openColor;
	}

	public int getOtherAnchorsTransparency( )
	{
		return otherAnchorsTransparency == null ? 255 : otherAnchorsTransparency;
	}

	public boolean isSetOtherAnchorsTransparency( )
	{
		return otherAnchorsTransparency != null;
	}

	public String getOtherAnhcorsColor( )
	{
		return otherAnhcorsColor;
	}

	public Shape getShape( )
	{
		return shape;
	}

	public int getSize( )
	{
		return size;
	}

	public boolean isShowCloseAnchor( )
	{
		return showCloseAnchor == null ? true : showCloseAnchor;
	}

	public boolean isSetShowCloseAnchor( )
	{
		return showCloseAnchor != null;
	}

	public boolean isShowHighAnchor( )
	{
		return showHighAnchor == null ? true : showHighAnchor;
	}

	public boolean isSetShowHighAnchor( )
	{
		return showHighAnchor != null;
	}

	public boolean isShowLowAnchor( )
	{
		return showLowAnchor == null ? true : showLowAnchor;
	}

	public boolean isSetShowLowAnchor( )
	{
		return showLowAnchor != null;
	}

	public boolean isShowOpenAnchor( )
	{
		return showOpenAnchor == null ? true : showOpenAnchor;
	}

	public boolean isSetShowOpenAnchor( )
	{
		return showOpenAnchor != null;
	}

	public boolean isShowOtherAnchors( )
	{
		return showOtherAnchors;
	}
}
