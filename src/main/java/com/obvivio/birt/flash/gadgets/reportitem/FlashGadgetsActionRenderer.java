/*
 * Turns a gadget's serialized report action into a final link string and writes it back into the
 * URLValue. getActionHandleInstance parses the base URL text into an ActionHandle and caches the
 * wrapper per base URL, so gadgets repeating the same action share one parse. processGadgetURL
 * passes that handle, wrapped in an anonymous IAction, to the engine's HTML action handler, which
 * evaluates the action's expressions through the ResultValue; it then adds an "n-" prefix for
 * new-window targets and appends an optional encoded parameter. getGadgetURLExpressions uses the
 * same cache to list the expressions the action needs evaluated.
 */
package com.obvivio.birt.flash.gadgets.reportitem;

import com.obvivio.birt.chart.reportitem.BIRTActionRendererWithCache.ActionHandleCacheWrapper;
import com.obvivio.birt.chart.reportitem.BIRTActionRendererWithCache.ParamBinding;
import com.obvivio.birt.flash.gadgets.ResultValue;
import com.obvivio.birt.flash.gadgets.URLValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.birt.chart.factory.IDataRowExpressionEvaluator;
import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.model.attribute.impl.URLValueImpl;
import org.eclipse.birt.chart.reportitem.BIRTActionEvaluator;
import org.eclipse.birt.chart.util.ChartUtil;
import org.eclipse.birt.report.engine.api.IAction;
import org.eclipse.birt.report.engine.api.IHTMLActionHandler;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.model.api.ActionHandle;
import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.DesignFileException;
import org.eclipse.birt.report.model.api.ExpressionHandle;
import org.eclipse.birt.report.model.api.ModuleHandle;
import org.eclipse.birt.report.model.api.ModuleUtil;

public class FlashGadgetsActionRenderer
{

	/** Assume the base urls could be repeated many time. It maintained an map URL --> ActionHandleCacheWrapper */
	private final Map<String, ActionHandleCacheWrapper> hmBaseURLHandleWrapper = new HashMap<String, ActionHandleCacheWrapper>();
	
	private static ILogger logger = Logger.getLogger( "com.obvivio.birt.flash.gadgets/trace" );  //$NON-NLS-1$
	
	/**
	 * Returns the cached wrapper for this base URL, parsing and caching it on first use. A parse
	 * failure is logged and null is returned without caching anything, so the same bad text is
	 * parsed again on every call.
	 */
	protected ActionHandle getActionHandleInstance( String baseURL )
	{
		ActionHandleCacheWrapper handle = hmBaseURLHandleWrapper.get( baseURL );
		if ( handle == null )
		{
			try
			{
				final ActionHandle originHandle = ModuleUtil.deserializeAction( baseURL);
				handle = new ActionHandleCacheWrapper( originHandle );
				hmBaseURLHandleWrapper.put( baseURL, handle );
			}
			catch ( DesignFileException ex )
			{
				logger.log(ex);
			}
		}
		return handle;
	}
	
	/**
	 * process the base url with expressions filled with value.
	 * If a parameter name is set, append it to the url with the value.
	 */
	public void processGadgetURL(URLValue urlValue, DesignElementHandle element,
			IHTMLActionHandler handler, IDataRowExpressionEvaluator evaluator,
			IReportContext context, ResultValue resultValue )
	{
		// An absent or empty action leaves urlValue as it is, while missing engine context clears
		// the base URL, so the serialized action text is not left in place as the URL.
		if ( urlValue == null || urlValue.getBaseURL( ) == null || urlValue.getBaseURL( ).isEmpty( ) )
		{
			return;
		}
		if ( element == null || handler == null || evaluator == null
				|| context == null )
		{
			urlValue.setBaseURL( null );
			return;
		}

		String url = urlValue.getBaseURL( );
		String target = null;

		final ActionHandle handle = getActionHandleInstance( url );
		// An action that cannot be read gives no link, as a null handler result does.
		if ( handle == null )
		{
			urlValue.setBaseURL( null );
			return;
		}
		// The target window is read before the handler call because it decides the "n-" prefix
		// added to the handler's result.
		target = handle.getTargetWindow( );
		// The anonymous IAction answers the handler from the cached handle on demand; bookmark,
		// URI, parameter bindings and search criteria are each resolved through
		// resultValue.getValue at the moment the handler asks.
		url = handler.getURL( new IAction( ) 
			{	
				public int getType( )
				{
					if ( "hyperlink".equals( handle.getLinkType( ) ) ) //$NON-NLS-1$
					{
						return ACTION_HYPERLINK;
					}
					else if ( "bookmark-link".equals( handle.getLinkType( ) ) ) //$NON-NLS-1$
					{
						return ACTION_BOOKMARK;
					}
					else if ( "drill-through".equals( handle.getLinkType( ) ) ) //$NON-NLS-1$
					{
						return ACTION_DRILLTHROUGH;
					}
					// Any link type other than hyperlink, bookmark-link or drill-through reports
					// type 0.
					return 0;
				}
				public String getBookmark( )
				{
					return ChartUtil.stringValue( resultValue.getValue( handle.getTargetBookmark( ) ) );
				}
				public String getActionString( )
				{
					if ( "hyperlink".equals( handle.getLinkType( ) ) ) //$NON-NLS-1$
					{
						final ExpressionHandle urlExpr = handle.getExpressionProperty( "uri" ); //$NON-NLS-1$
						final String text = removeSurroundingQuotes( urlExpr.getStringExpression( ) );
						// A constant URI is used as written, with one pair of surrounding quotes
						// removed, so "\"a.html\"" becomes a.html; any other expression type is
						// evaluated from handle.getURI.
						if ( "constant".equals( urlExpr.getType( ) ) ) //$NON-NLS-1$
						{
							return text;
						}
						return ChartUtil.stringValue( resultValue.getValue( handle.getURI( ) ) );
					}
					else if ( "bookmark-link".equals( handle.getLinkType( ) ) ) //$NON-NLS-1$
					{
						return  ChartUtil.stringValue( resultValue.getValue( handle.getTargetBookmark( ) ) );
					}
					return null;
				}
				public String getReportName( )
				{
					return handle.getReportName( );
				}
				public Map getParameterBindings( )
				{
					final Map<String, Object> map = new HashMap<String, Object>( );
					// The cast relies on getActionHandleInstance returning the cache wrapper, as
					// the version in this class does; each binding's expression is evaluated again
					// on every call.
					final List<ParamBinding> paramBindings = ( (ActionHandleCacheWrapper)handle ).getParamBindingsIntern( );
					for ( ParamBinding para : paramBindings )
					{
						map.put( para.getName( ), resultValue.getValue( para.getExpression( ) ) );
					}
					return map;
				}
				public Map getSearchCriteria( )
				{
					final Map<String, Object> map = new HashMap<String, Object>( );
					// The map is keyed by the raw search expression text, with its evaluated value
					// as the entry.
					final List<String> searchExpressions = ( (ActionHandleCacheWrapper)handle ).getSearchExpressions( );
					for ( String expr : searchExpressions )
					{
						map.put( expr, resultValue.getValue( expr ) );
					}
					return map;
				}
				public String getTargetWindow( )
				{
					return handle.getTargetWindow( );
				}
				public String getFormat( )
				{
					return handle.getFormatType( );
				}
				public boolean isBookmark( )
				{
					return "bookmark".equals( handle.getTargetBookmarkType( ) ); //$NON-NLS-1$
				}
				public String getSystemId( )
				{
					// The system id is the file name of the module containing the element, or null
					// when the element has no root.
					final ModuleHandle mod = element.getRoot( );
					if ( mod != null )
					{
						return mod.getFileName( );
					}
					return null;
				}
				public String getTargetFileType( )
				{
					return handle.getTargetFileType( );
				}
				public String getTooltip( )
				{
					return handle.getToolTip( );
				}
			}, context );
		// A null handler result is stored as a null base URL below.
		if ( url != null )
		{
			// The prefix goes on before any parameter is appended, so "r.html" with target
			// "_blank" becomes "n-r.html".
			if ( target != null && target.equals( "_blank" ) ) //$NON-NLS-1$
			{
				url = "n-" + url; //$NON-NLS-1$
			}
			if( urlValue.getParameterName( ) != null && urlValue.getParameterName( ).length( ) > 0 )
			{
				StringBuffer sb = new StringBuffer( url );
				
				// Example: url "a?x=1", parameter "p" and value 5 give "a?x=1&p=5"; url "a" gives
				// "a?p=5". Both name and value are encoded, and the value is the gadget's own
				// result value, not an action expression.
				char separator = '?';
				if( url.indexOf( '?' ) != -1 )
				{
					separator = '&';
				}
				
				sb.append( separator  );
				sb.append( URLValueImpl.encode( urlValue.getParameterName( ) ) );
				sb.append( '=' );
				sb.append( URLValueImpl.encode( resultValue.getValue( ) ) );
				url = sb.toString( );
			}
		}
		urlValue.setBaseURL( url );
	}

	/**
	 * Lists the expressions the action needs evaluated; a null urlValue, or an action that cannot
	 * be read, gives an empty list.
	 */
	public List<String> getGadgetURLExpressions( URLValue urlValue )
	{
		// Returns an empty list for a null urlValue or when the action cannot be parsed.
		final List<String> expList = new ArrayList<String>( );
		if ( urlValue != null )
		{
			final String baseURL = urlValue.getBaseURL( );
			final ActionHandle handle = getActionHandleInstance( baseURL );
			if ( handle != null )
			{
				BIRTActionEvaluator.addURLValueExpressions( expList, handle );
			}
		}
		return expList;
	}
	
	/**
	 * Strips one leading and one trailing double quote only when both are present and the text has
	 * at least two characters; "\"\"" becomes empty, while a lone "\"" is returned unchanged.
	 */
	private static String removeSurroundingQuotes( String sBaseUrl )
	{
		if ( sBaseUrl == null )
		{
			return null;
		}
		if ( sBaseUrl.length( ) > 1 )
		{
			final int iEnd = sBaseUrl.length( ) - 1;
			if ( ( sBaseUrl.charAt( 0 ) == '"' ) && ( sBaseUrl.charAt( iEnd ) == '"' ) )
			{
				return sBaseUrl.substring( 1, iEnd );
			}
		}
		return sBaseUrl;
	}
}
