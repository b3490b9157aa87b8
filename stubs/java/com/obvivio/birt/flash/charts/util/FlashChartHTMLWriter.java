/*
 * Stand-in for the vendor's Flash Charts plug-in (com.obvivio.birt.flash.charts): writes the HTML
 * that embeds a Flash chart movie (an object element with an embed inside, as BIRT's PDF emitter
 * also reads it), feeding the movie its data through flashvars.
 */
package com.obvivio.birt.flash.charts.util;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * HTML writer for a Flash movie. The flashvars are "chartWidth", "chartHeight" and "debugMode",
 * then the given flash variables and options. When they are longer than the limit set by
 * {@link #setMaxFlashVars(int)}, the alt text is written instead of the movie.
 */
public class FlashChartHTMLWriter
{

	private static final String FLASH_CLASSID = "clsid:D27CDB6E-AE6D-11cf-96B8-444553540000"; //$NON-NLS-1$

	private static final String FLASH_MIME_TYPE = "application/x-shockwave-flash"; //$NON-NLS-1$

	private static final String FLASH_PLUGIN_PAGE = "http://www.adobe.com/go/getflashplayer"; //$NON-NLS-1$

	/** file name of the movie, e.g. "AngularGauge.swf" */
	protected String swfName;

	/** URL of the movie */
	protected String swfPath;

	/** text shown when the movie cannot be */
	protected String altText;

	/** movie width in pixels */
	protected int width;

	/** movie height in pixels */
	protected int height;

	/** vertical margin in pixels */
	protected float vspace;

	/** horizontal margin in pixels */
	protected float hspace;

	/** whether the movie runs in debug mode */
	protected boolean enableDebug;

	/** longest flashvars allowed; 0 or less means no limit */
	private int maxFlashVars;

	public FlashChartHTMLWriter( String swfName, String swfPath, int width,
			int height )
	{
		this.swfName = swfName;
		this.swfPath = swfPath;
		this.width = width;
		this.height = height;
	}

	/**
	 * Returns a new unique id made of letters and digits only, so that it can be part of a
	 * JavaScript identifier or an HTML id.
	 */
	protected String generateUUID( )
	{
		return UUID.randomUUID( ).toString( ).replace( "-", "" ); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Returns the HTML of the movie.
	 * 
	 * @param flashVars
	 *            flash variables to append, already encoded, e.g. "&amp;dataURL=..."
	 * @param flashvarOptions
	 *            further "name=value" pairs joined by '&amp;', may be null
	 * @param scripts
	 *            JavaScript written after the movie, may be null
	 */
	public String generateHTML( String flashVars, String flashvarOptions,
			String scripts ) throws UnsupportedEncodingException
	{
		return writeHTML( flashVars, flashvarOptions, scripts );
	}

	/**
	 * Returns the HTML of the movie with the data XML as flash variable "dataXML".
	 */
	public String generateHTMLWithDataXML( String dataXML, String scripts )
	{
		return generateHTMLWithDataXML( dataXML, null, scripts );
	}

	/**
	 * Returns the HTML of the movie with the data XML as flash variable "dataXML".
	 * 
	 * @see #generateHTML(String, String, String)
	 */
	public String generateHTMLWithDataXML( String dataXML,
			String flashvarOptions, String scripts )
	{
		return writeHTML( dataXML == null ? null : "&dataXML=" //$NON-NLS-1$
				+ encodeFlashVar( dataXML ), flashvarOptions, scripts );
	}

	public void setMaxFlashVars( int maxFlashVars )
	{
		this.maxFlashVars = maxFlashVars;
	}

	public void setAltText( String altText )
	{
		this.altText = altText;
	}

	public void setDebugEnabled( boolean enableDebug )
	{
		this.enableDebug = enableDebug;
	}

	public void setVSpace( float vspace )
	{
		this.vspace = vspace;
	}

	public void setHSpace( float hspace )
	{
		this.hspace = hspace;
	}

	private String writeHTML( String flashVars, String flashvarOptions,
			String scripts )
	{
		StringBuilder vars = new StringBuilder( );
		vars.append( "chartWidth=" ).append( width ); //$NON-NLS-1$
		vars.append( "&chartHeight=" ).append( height ); //$NON-NLS-1$
		vars.append( "&debugMode=" ).append( enableDebug ? '1' : '0' ); //$NON-NLS-1$
		if ( flashVars != null )
		{
			vars.append( flashVars );
		}
		if ( flashvarOptions != null && flashvarOptions.length( ) > 0 )
		{
			vars.append( '&' ).append( flashvarOptions );
		}

		StringBuilder html = new StringBuilder( );
		if ( maxFlashVars > 0 && vars.length( ) > maxFlashVars )
		{
			// too much for the flashvars: show the alt text instead of the movie
			html.append( "<div style=\"width:" ).append( width ) //$NON-NLS-1$
					.append( "px;height:" ).append( height ).append( "px;" ); //$NON-NLS-1$ //$NON-NLS-2$
			appendMargins( html );
			html.append( "\">" ); //$NON-NLS-1$
			if ( altText != null )
			{
				html.append( escape( altText ) );
			}
			html.append( "</div>" ); //$NON-NLS-1$
		}
		else
		{
			String id = getMovieName( ) + generateUUID( );
			String movie = escape( swfPath );
			String flashvars = escape( vars.toString( ) );

			html.append( "<object classid=\"" ).append( FLASH_CLASSID ).append( '"' ); //$NON-NLS-1$
			html.append( " id=\"" ).append( id ).append( '"' ); //$NON-NLS-1$
			html.append( " width=\"" ).append( width ).append( '"' ); //$NON-NLS-1$
			html.append( " height=\"" ).append( height ).append( '"' ); //$NON-NLS-1$
			if ( vspace > 0 || hspace > 0 )
			{
				html.append( " style=\"" ); //$NON-NLS-1$
				appendMargins( html );
				html.append( '"' );
			}
			html.append( '>' );
			appendParam( html, "movie", movie ); //$NON-NLS-1$
			appendParam( html, "quality", "high" ); //$NON-NLS-1$ //$NON-NLS-2$
			appendParam( html, "allowScriptAccess", "always" ); //$NON-NLS-1$ //$NON-NLS-2$
			appendParam( html, "flashvars", flashvars ); //$NON-NLS-1$
			if ( altText != null && altText.length( ) > 0 )
			{
				appendParam( html, "alt", escape( altText ) ); //$NON-NLS-1$
			}
			html.append( "<embed src=\"" ).append( movie ).append( '"' ); //$NON-NLS-1$
			html.append( " type=\"" ).append( FLASH_MIME_TYPE ).append( '"' ); //$NON-NLS-1$
			html.append( " name=\"" ).append( id ).append( '"' ); //$NON-NLS-1$
			html.append( " width=\"" ).append( width ).append( '"' ); //$NON-NLS-1$
			html.append( " height=\"" ).append( height ).append( '"' ); //$NON-NLS-1$
			html.append( " quality=\"high\" allowScriptAccess=\"always\"" ); //$NON-NLS-1$
			html.append( " flashvars=\"" ).append( flashvars ).append( '"' ); //$NON-NLS-1$
			html.append( " pluginspage=\"" ).append( FLASH_PLUGIN_PAGE ).append( "\"></embed>" ); //$NON-NLS-1$ //$NON-NLS-2$
			if ( altText != null )
			{
				html.append( escape( altText ) );
			}
			html.append( "</object>" ); //$NON-NLS-1$
		}

		if ( scripts != null && scripts.length( ) > 0 )
		{
			html.append( "<script type=\"text/javascript\">" ) //$NON-NLS-1$
					.append( scripts )
					.append( "</script>" ); //$NON-NLS-1$
		}
		return html.toString( );
	}

	/**
	 * Returns the movie file name without ".swf", made identifier-safe.
	 */
	private String getMovieName( )
	{
		String name = swfName == null ? "" : swfName; //$NON-NLS-1$
		int end = name.toLowerCase( ).lastIndexOf( ".swf" ); //$NON-NLS-1$
		if ( end >= 0 )
		{
			name = name.substring( 0, end );
		}
		return name.replaceAll( "[^A-Za-z0-9_]", "_" ); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private void appendMargins( StringBuilder html )
	{
		if ( vspace > 0 )
		{
			html.append( "margin-top:" ).append( vspace ).append( "px;" ); //$NON-NLS-1$ //$NON-NLS-2$
			html.append( "margin-bottom:" ).append( vspace ).append( "px;" ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if ( hspace > 0 )
		{
			html.append( "margin-left:" ).append( hspace ).append( "px;" ); //$NON-NLS-1$ //$NON-NLS-2$
			html.append( "margin-right:" ).append( hspace ).append( "px;" ); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private static void appendParam( StringBuilder html, String name,
			String escapedValue )
	{
		html.append( "<param name=\"" ).append( name ) //$NON-NLS-1$
				.append( "\" value=\"" ).append( escapedValue ).append( "\"/>" ); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Percent-encodes the characters that would end or alter a flash variable value ('%', '&amp;',
	 * '+'); the Flash player decodes them again.
	 */
	private static String encodeFlashVar( String value )
	{
		return value.replace( "%", "%25" ) //$NON-NLS-1$ //$NON-NLS-2$
				.replace( "&", "%26" ) //$NON-NLS-1$ //$NON-NLS-2$
				.replace( "+", "%2B" ); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Escapes text for an HTML attribute or element.
	 */
	private static String escape( String value )
	{
		if ( value == null )
		{
			return ""; //$NON-NLS-1$
		}
		StringBuilder sb = new StringBuilder( value.length( ) );
		for ( int i = 0; i < value.length( ); i++ )
		{
			char c = value.charAt( i );
			switch ( c )
			{
				case '&' :
					sb.append( "&amp;" ); //$NON-NLS-1$
					break;
				case '<' :
					sb.append( "&lt;" ); //$NON-NLS-1$
					break;
				case '>' :
					sb.append( "&gt;" ); //$NON-NLS-1$
					break;
				case '"' :
					sb.append( "&quot;" ); //$NON-NLS-1$
					break;
				case '\'' :
					sb.append( "&#39;" ); //$NON-NLS-1$
					break;
				default :
					sb.append( c );
			}
		}
		return sb.toString( );
	}
}
