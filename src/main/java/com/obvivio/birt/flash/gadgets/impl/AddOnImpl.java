/*
 * Holds the settings that every add-on kind shares: its type, position, click target, tooltip,
 * script and a visibility flag. Each concrete subclass sets addOnType in its constructor.
 * GadgetObjectImpl walks the declared fields from the subclass up the class chain, so these fields
 * are copied and listed in eContents for every subclass.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.AddOn;
import com.obvivio.birt.flash.gadgets.AddOnType;
import com.obvivio.birt.flash.gadgets.URLValue;

/**
 * Implementation of {@link AddOn}.
 */
public abstract class AddOnImpl extends GadgetObjectImpl implements AddOn
{

	/**
	 * Each concrete subclass constructor sets this, for example ArcAddOnImpl sets ARC, so a new
	 * instance already carries its kind.
	 */
	protected AddOnType addOnType;

	/**
	 * This is an owned model object, so it is listed in eContents and copied deeply rather than
	 * shared.
	 */
	protected URLValue clickURL;

	protected String name;

	protected String script;

	protected String tooltip;

	protected double x;

	protected double y;

	protected boolean invokeScript;

	/**
	 * New add-ons start visible. Copy overwrites this initializer with the source's value.
	 */
	protected boolean showAddOn = true;

	protected AddOnImpl( )
	{
		super( );
	}

	public AddOnType getAddOnType( )
	{
		return addOnType;
	}

	public void setAddOnType( AddOnType addOnType )
	{
		this.addOnType = addOnType;
	}

	public URLValue getClickURL( )
	{
		return clickURL;
	}

	public String getName( )
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public String getScript( )
	{
		return script;
	}

	public String getTooltip( )
	{
		return tooltip;
	}

	public double getX( )
	{
		return x;
	}

	public void setX( double x )
	{
		this.x = x;
	}

	public double getY( )
	{
		return y;
	}

	public void setY( double y )
	{
		this.y = y;
	}

	public boolean isInvokeScript( )
	{
		return invokeScript;
	}

	public boolean isShowAddOn( )
	{
		return showAddOn;
	}

	public void setShowAddOn( boolean showAddOn )
	{
		this.showAddOn = showAddOn;
	}
}
