/*
 * Defines an image add-on as a URL plus scaling and transparency. Both scaling values and
 * scaleImage are boxed, with null meaning unset. The getters then report 100 for each scaling and
 * false for scaleImage.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.AddOnType;
import com.obvivio.birt.flash.gadgets.ImageAddOn;

/**
 * Implementation of {@link ImageAddOn}.
 */
public class ImageAddOnImpl extends AddOnImpl implements ImageAddOn
{

	protected Double heightScaling;

	/**
	 * This is a primitive with no unset state and starts at 0, unlike the boxed transparency of
	 * LineAddOnImpl, which reports 255 while unset.
	 */
	protected int transparency;

	protected String url;

	protected Double widthScaling;

	protected Boolean scaleImage;

	public ImageAddOnImpl( )
	{
		super( );
		addOnType = AddOnType.IMAGE;
	}

	public double getHeightScaling( )
	{
		return heightScaling == null ? 100 : heightScaling;
	}

	public boolean isSetHeightScaling( )
	{
		return heightScaling != null;
	}

	public int getTransparency( )
	{
		return transparency;
	}

	public String getUrl( )
	{
		return url;
	}

	public void setUrl( String url )
	{
		this.url = url;
	}

	public double getWidthScaling( )
	{
		return widthScaling == null ? 100 : widthScaling;
	}

	public boolean isSetWidthScaling( )
	{
		return widthScaling != null;
	}

	public boolean isScaleImage( )
	{
		return scaleImage == null ? false : scaleImage;
	}

	public boolean isSetScaleImage( )
	{
		return scaleImage != null;
	}
}
