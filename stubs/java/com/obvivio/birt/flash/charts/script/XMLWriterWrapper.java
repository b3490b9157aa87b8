/*
 * Stand-in for the vendor's Flash Charts plug-in (com.obvivio.birt.flash.charts): the data XML
 * writer as event scripts see it, so that a script can add elements to the XML being written.
 */
package com.obvivio.birt.flash.charts.script;

import com.obvivio.birt.flash.charts.xmldata.XMLDataWriter;

/**
 * Script-facing facade of an XMLDataWriter; every call is ignored when there is no writer.
 */
public class XMLWriterWrapper
{

	private final XMLDataWriter writer;

	/**
	 * @param writer
	 *            the wrapped writer, may be null
	 */
	public XMLWriterWrapper( XMLDataWriter writer )
	{
		this.writer = writer;
	}

	public void openTag( String tagName )
	{
		if ( writer != null )
		{
			writer.openTag( tagName );
		}
	}

	public void closeTag( String tagName )
	{
		if ( writer != null )
		{
			writer.closeTag( tagName );
		}
	}

	/**
	 * Adds an attribute to the open tag; a null or empty value is left out.
	 */
	public void attribute( String name, String value )
	{
		if ( writer != null )
		{
			writer.attribute( name, value );
		}
	}

	public void text( String text )
	{
		if ( writer != null )
		{
			writer.text( text );
		}
	}
}
