/*
 * Stand-in for the vendor's chart report-item plug-in (com.obvivio.birt.chart.reportitem): makes
 * the SVG document of a JavaScript chart on the server. There is no JavaScript engine here, so
 * the document is a blank SVG of the chart's size that carries the chart script in its
 * description.
 */
package com.obvivio.birt.chart.reportitem.js;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Server-side SVG generator of JavaScript charts, without a JavaScript engine.
 */
public class SVGDocumentGenerator
{

	private final List<String[]> replaceRules = new ArrayList<String[]>( );

	/**
	 * Adds a rule applied to the produced SVG text: each match of the regular expression is
	 * replaced by the replacement.
	 */
	public void addReplaceRule( String regex, String replacement )
	{
		replaceRules.add( new String[]{
				regex, replacement
		} );
	}

	/**
	 * Takes the JavaScript libraries the script needs. Without an engine they are not run, so
	 * they are not kept.
	 */
	public void importJSContent( String js )
	{
	}

	/**
	 * Returns the SVG document in the given encoding: an empty drawing of the given size with the
	 * container id, carrying the script in its description.
	 * 
	 * @param containerId
	 *            id of the chart container, given to the svg element
	 * @param script
	 *            the script that would draw the chart
	 * @param width
	 *            width in pixels
	 * @param height
	 *            height in pixels
	 * @param encoding
	 *            the character encoding of the returned bytes
	 */
	public byte[] generate( String containerId, String script, int width,
			int height, String encoding ) throws IOException
	{
		StringBuilder svg = new StringBuilder( );
		svg.append( "<?xml version=\"1.0\" encoding=\"" ).append( escape( encoding ) ).append( "\"?>" ); //$NON-NLS-1$ //$NON-NLS-2$
		svg.append( "<svg xmlns=\"http://www.w3.org/2000/svg\" version=\"1.1\"" ); //$NON-NLS-1$
		svg.append( " width=\"" ).append( width ).append( '"' ); //$NON-NLS-1$
		svg.append( " height=\"" ).append( height ).append( '"' ); //$NON-NLS-1$
		if ( containerId != null )
		{
			svg.append( " id=\"" ).append( escape( containerId ) ).append( '"' ); //$NON-NLS-1$
		}
		svg.append( '>' );
		svg.append( "<desc>" ); //$NON-NLS-1$
		if ( script != null )
		{
			svg.append( escape( script ) );
		}
		svg.append( "</desc>" ); //$NON-NLS-1$
		svg.append( "</svg>" ); //$NON-NLS-1$

		String text = svg.toString( );
		for ( String[] rule : replaceRules )
		{
			text = text.replaceAll( rule[0], rule[1] );
		}
		return text.getBytes( encoding );
	}

	private static String escape( String value )
	{
		if ( value == null )
		{
			return ""; //$NON-NLS-1$
		}
		return value.replace( "&", "&amp;" ) //$NON-NLS-1$ //$NON-NLS-2$
				.replace( "<", "&lt;" ) //$NON-NLS-1$ //$NON-NLS-2$
				.replace( ">", "&gt;" ) //$NON-NLS-1$ //$NON-NLS-2$
				.replace( "\"", "&quot;" ); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
