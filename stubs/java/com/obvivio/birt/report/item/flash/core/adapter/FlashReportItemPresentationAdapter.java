/*
 * Stand-in for the vendor's Flash core plug-in (com.obvivio.birt.report.item.flash.core): base of
 * a Flash report item's engine presentation. It hands the result sets to the item's
 * createContent hook, returns the content's data as HTML text by default, and builds the data
 * extraction URL of the item instance. In PDF it adds SWF to the supported image formats, since
 * BIRT's PDF emitter embeds the Flash object of HTML text itself.
 */
package com.obvivio.birt.report.item.flash.core.adapter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Map;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.api.IRenderOption;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.InstanceID;
import org.eclipse.birt.report.engine.content.IContent;
import org.eclipse.birt.report.engine.extension.IBaseResultSet;
import org.eclipse.birt.report.engine.extension.IReportItemPresentationInfo;
import org.eclipse.birt.report.engine.extension.ReportItemPresentationBase;

import com.obvivio.birt.report.item.flash.core.IFlashContentDescriptor;
import com.obvivio.birt.report.item.flash.core.IFlashEngineContext;

/**
 * Presentation base of a Flash report item.
 */
public abstract class FlashReportItemPresentationAdapter extends
		ReportItemPresentationBase
{

	private static final String URL_ENCODING = "UTF-8"; //$NON-NLS-1$

	/**
	 * Creates the content of the item from the given context; null means no content.
	 */
	protected abstract IFlashContentDescriptor createContent(
			IFlashEngineContext flashContext ) throws BirtException;

	/**
	 * Takes the engine's settings; in PDF, whose emitter embeds Flash objects found in HTML text
	 * but does not declare SWF among its image formats, SWF is added to the supported formats.
	 */
	public void init( IReportItemPresentationInfo info )
	{
		super.init( info );
		if ( "pdf".equalsIgnoreCase( outputFormat ) && supportedImageFormats != null //$NON-NLS-1$
				&& supportedImageFormats.indexOf( "SWF" ) < 0 ) //$NON-NLS-1$
		{
			supportedImageFormats = supportedImageFormats + ";SWF"; //$NON-NLS-1$
		}
	}

	/**
	 * Lets the item create its content and returns that content's data.
	 */
	public Object onRowSets( IBaseResultSet[] results ) throws BirtException
	{
		IFlashContentDescriptor descriptor = createContent( new FlashEngineContext( results ) );
		return descriptor == null ? null : descriptor.getData( );
	}

	/**
	 * Flash items produce HTML text (an object/embed element) by default.
	 */
	public int getOutputType( )
	{
		return OUTPUT_AS_HTML_TEXT;
	}

	/**
	 * Returns the item's alt text: the evaluated one of the item content if there is one, else the
	 * design value; null when neither is set.
	 */
	protected String getFlashAltText( )
	{
		IContent itemContent = getItemContent( );
		if ( itemContent != null && !isEmpty( itemContent.getAltText( ) ) )
		{
			return itemContent.getAltText( );
		}
		if ( modelHandle != null && !isEmpty( modelHandle.getAltText( ) ) )
		{
			return modelHandle.getAltText( );
		}
		return null;
	}

	/**
	 * Returns the content of this item instance, or null.
	 */
	private IContent getItemContent( )
	{
		if ( info != null && info.getExtendedItemContent( ) != null )
		{
			return info.getExtendedItemContent( );
		}
		return content;
	}

	private static boolean isEmpty( String value )
	{
		return value == null || value.length( ) == 0;
	}

	private static String encode( String value )
	{
		try
		{
			return URLEncoder.encode( value, URL_ENCODING );
		}
		catch ( UnsupportedEncodingException e )
		{
			return value;
		}
	}

	/**
	 * The engine context given to createContent.
	 */
	private class FlashEngineContext implements IFlashEngineContext
	{

		private final IBaseResultSet[] resultSets;

		FlashEngineContext( IBaseResultSet[] resultSets )
		{
			this.resultSets = resultSets;
		}

		public IBaseResultSet[] getResultSets( )
		{
			return resultSets;
		}

		/**
		 * Builds the extraction URL the BIRT viewer takes:
		 * <code>&lt;base&gt;/extract?__report=..&amp;__format=..&amp;__instanceid=..</code>, then the
		 * given parameters and, when known, <code>__document</code>. Without a base URL the URL
		 * is relative. The shared-result-set variant belongs to the vendor's server and is not
		 * distinguished here: it gives the same URL.
		 */
		public String createDataURL( String format, Map<String, Object> params,
				boolean sharedResultSetURL )
		{
			IContent itemContent = getItemContent( );
			InstanceID instanceId = itemContent == null ? null
					: itemContent.getInstanceID( );
			if ( instanceId == null )
			{
				return null;
			}

			StringBuilder url = new StringBuilder( getBaseURL( ) );
			url.append( "extract?" ); //$NON-NLS-1$
			String reportName = getReportName( );
			if ( reportName != null )
			{
				url.append( "__report=" ).append( encode( reportName ) ).append( '&' ); //$NON-NLS-1$
			}
			url.append( "__format=" ).append( encode( format ) ); //$NON-NLS-1$
			url.append( "&__instanceid=" ).append( encode( instanceId.toUniqueString( ) ) ); //$NON-NLS-1$
			if ( params != null )
			{
				for ( Map.Entry<String, Object> param : params.entrySet( ) )
				{
					if ( param.getKey( ) == null )
					{
						continue;
					}
					url.append( '&' ).append( encode( param.getKey( ) ) ).append( '=' );
					if ( param.getValue( ) != null )
					{
						url.append( encode( param.getValue( ).toString( ) ) );
					}
				}
			}
			String documentName = getDocumentName( );
			if ( documentName != null )
			{
				url.append( "&__document=" ).append( encode( documentName ) ); //$NON-NLS-1$
			}
			return url.toString( );
		}

		/**
		 * Returns the render option's base URL ending with "/", or "" when none is set.
		 */
		private String getBaseURL( )
		{
			IRenderOption renderOption = context == null ? null
					: context.getRenderOption( );
			String baseURL = renderOption == null ? null : renderOption.getBaseURL( );
			if ( isEmpty( baseURL ) )
			{
				return ""; //$NON-NLS-1$
			}
			return baseURL.endsWith( "/" ) ? baseURL : baseURL + "/"; //$NON-NLS-1$ //$NON-NLS-2$
		}

		/**
		 * Returns the file name of the report design, or null.
		 */
		private String getReportName( )
		{
			if ( context == null )
			{
				return null;
			}
			IReportRunnable runnable = context.getReportRunnable( );
			if ( runnable != null && !isEmpty( runnable.getReportName( ) ) )
			{
				return runnable.getReportName( );
			}
			if ( context.getDesignHandle( ) != null
					&& !isEmpty( context.getDesignHandle( ).getFileName( ) ) )
			{
				return context.getDesignHandle( ).getFileName( );
			}
			return null;
		}

		/**
		 * Returns the "__document" parameter of the viewer request being served, or null. The
		 * request is a servlet request, which is read reflectively since no servlet API is
		 * required here.
		 */
		private String getDocumentName( )
		{
			Object request = context == null ? null
					: context.getHttpServletRequest( );
			if ( request == null )
			{
				return null;
			}
			try
			{
				Method getParameter = request.getClass( ).getMethod( "getParameter", //$NON-NLS-1$
						String.class );
				Object document = getParameter.invoke( request, "__document" ); //$NON-NLS-1$
				return document instanceof String && !isEmpty( (String) document )
						? (String) document : null;
			}
			catch ( Exception e )
			{
				return null;
			}
		}
	}
}
