/*
 * Holds per-render script state: the Gadget being rendered and an XMLWriterWrapper, both reached
 * through the context object passed to every event callback.
 */
package com.obvivio.birt.flash.gadgets.script;

import com.obvivio.birt.flash.charts.script.XMLWriterWrapper;
import com.obvivio.birt.flash.gadgets.Gadget;

import org.eclipse.birt.chart.script.AbstractScriptContext;

public class FlashGadgetScriptContext extends AbstractScriptContext
{

	private static final long serialVersionUID = 1L;

	private transient Gadget gm;

	/**
	 * Begins as a wrapper built around null, so the getter returns an object before any setter is
	 * called.
	 */
	private transient XMLWriterWrapper xmlDataWriter = new XMLWriterWrapper(
			null );

	public Gadget getGadgetInstance( )
	{
		return gm;
	}

	public void setGadgetInstance( Gadget gm )
	{
		this.gm = gm;
	}

	public XMLWriterWrapper getXmlDataWriter( )
	{
		return xmlDataWriter;
	}

	public void setXmlDataWriter( XMLWriterWrapper xmlDataWriter )
	{
		this.xmlDataWriter = xmlDataWriter;
	}
}
