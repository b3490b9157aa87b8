/*
 * Stand-in for the vendor's Flash Charts plug-in (com.obvivio.birt.flash.charts): writes the chart
 * data XML into memory. It is BIRT's XMLWriter over a byte buffer, without an XML declaration and
 * without indentation, with FusionCharts-style boolean (1/0) and char attributes.
 */
package com.obvivio.birt.flash.charts.xmldata;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.eclipse.birt.report.engine.emitter.XMLWriter;

/**
 * In-memory XML writer for the chart data XML. Attributes with a null or empty value are left
 * out; values are XML-escaped.
 */
public class XMLDataWriter extends XMLWriter
{

	private static final String ENCODING = "UTF-8"; //$NON-NLS-1$

	private ByteArrayOutputStream buffer;

	public XMLDataWriter( )
	{
		setIndent( false );
	}

	/**
	 * Starts a new, empty document; anything written before is dropped.
	 */
	public void open( )
	{
		buffer = new ByteArrayOutputStream( );
		bufferSize = 0;
		indentCount = 0;
		bPairedFlag = true;
		bText = false;
		open( buffer, ENCODING );
	}

	/**
	 * Returns the document text written so far. It may be called before close().
	 */
	public String getXML( )
	{
		if ( buffer == null )
		{
			return ""; //$NON-NLS-1$
		}
		flush( );
		try
		{
			writer.flush( );
			return buffer.toString( ENCODING );
		}
		catch ( UnsupportedEncodingException e )
		{
			return buffer.toString( );
		}
		catch ( IOException e )
		{
			log.severe( e.getMessage( ) );
			return buffer.toString( );
		}
	}

	/**
	 * Writes a boolean as "1" or "0".
	 */
	public void attribute( String name, boolean value )
	{
		attribute( name, value ? "1" : "0" ); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Writes a character as itself, not as its code.
	 */
	public void attribute( String name, char value )
	{
		attribute( name, String.valueOf( value ) );
	}

	/**
	 * Writes a boxed boolean or character like its primitive, anything else by toString(); null is
	 * left out.
	 */
	public void attribute( String name, Object value )
	{
		if ( value instanceof Boolean )
		{
			attribute( name, ( (Boolean) value ).booleanValue( ) );
		}
		else if ( value != null )
		{
			attribute( name, value.toString( ) );
		}
	}
}
