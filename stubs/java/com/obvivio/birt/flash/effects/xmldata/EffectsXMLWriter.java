/*
 * Stand-in for the vendor's Flash effects plug-in (com.obvivio.birt.flash.effects): writes the
 * styles of a Flash item's effects into its data XML. The effect model has no members here, so
 * there is nothing to write for any effect.
 */
package com.obvivio.birt.flash.effects.xmldata;

import java.util.List;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.factory.RunTimeContext;

import com.obvivio.birt.flash.charts.xmldata.XMLDataWriter;
import com.obvivio.birt.flash.effects.Effect;

/**
 * Writer of the effects part of the data XML.
 */
public class EffectsXMLWriter
{

	private final List<? extends Effect> effects;

	private final XMLDataWriter writer;

	private final RunTimeContext rtc;

	/**
	 * @param effects
	 *            the item's effects, may be null
	 * @param writer
	 *            the writer of the item's data XML
	 * @param rtc
	 *            the runtime context of the item
	 */
	public EffectsXMLWriter( List<? extends Effect> effects,
			XMLDataWriter writer, RunTimeContext rtc )
	{
		this.effects = effects;
		this.writer = writer;
		this.rtc = rtc;
	}

	/**
	 * Writes the effects. Nothing is written: without effects there is nothing to write, and the
	 * effect model here has no members that would give an effect any XML.
	 */
	public void generateEffectsXML( ) throws ChartException
	{
		if ( effects == null || effects.isEmpty( ) || writer == null
				|| rtc == null )
		{
			return;
		}
		// effects without members write nothing
	}
}
