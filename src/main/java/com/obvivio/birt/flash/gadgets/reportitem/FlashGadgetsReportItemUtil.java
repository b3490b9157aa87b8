package com.obvivio.birt.flash.gadgets.reportitem;

import com.obvivio.birt.flash.gadgets.util.GadgetsConstants;

import java.util.List;

import org.eclipse.birt.chart.aggregate.IAggregateFunction;
import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.util.PluginSettings;
import org.eclipse.birt.data.engine.api.ISortDefinition;
import org.eclipse.birt.data.engine.api.querydefn.BaseQueryDefinition;
import org.eclipse.birt.data.engine.api.querydefn.SortDefinition;
import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.ReportItemHandle;
import org.eclipse.birt.report.model.api.elements.DesignChoiceConstants;
import org.eclipse.birt.report.model.api.elements.structures.SortKey;

/**
 * Utilities for flash gadget report items
 */
public class FlashGadgetsReportItemUtil implements GadgetsConstants
{

	public FlashGadgetsReportItemUtil()
	{
	}

	/**
	 * create unique name for value series field
	 * 
	 * @param valueExpr
	 * @param aggrFunc
	 * @param aggrParameters
	 * @return
	 * @throws ChartException
	 */
	public static String createValueSeriesFullExpression( String valueExpr,
			String aggrFunc, Object[] aggrParameters ) throws ChartException
	{
		// Example: valueExpr row["sales"] with aggregate "Sum" and no parameters gives
		// row[sales]_Sum; quotes are stripped from the result.
		String returnExpr = null;
		String fullAggExpr = createFullAggregateString( aggrFunc, aggrParameters );

		if ( fullAggExpr == null )
		{
			returnExpr = valueExpr;
		}
		else
		{
			returnExpr = valueExpr + "_" + fullAggExpr; //$NON-NLS-1$
		}
		return returnExpr.replaceAll( "\"", "" ); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static String createFullAggregateString( String aggrFunc,
			Object[] aggrParameters ) throws ChartException
	{
		if ( aggrFunc == null )
		{
			return null;
		}

		// get a usable candidate name
		StringBuffer expr = new StringBuffer( aggrFunc );
		IAggregateFunction aFunc = PluginSettings.instance( )
				.getAggregateFunction( aggrFunc );

		// Only as many parameters as the function declares are appended, and extra ones are
		// ignored. For a one-parameter function "F" given {"2", "3"}, the result is "F_2".
		for ( int i = 0; i < aggrParameters.length && i < aFunc.getParametersCount( ); i++ )
		{
			// Parameters must be Strings or null. A null parameter appends an empty segment, as in
			// "F_".
			String param = ( aggrParameters[i] == null ) ? "" : (String) aggrParameters[i]; //$NON-NLS-1$
			expr.append( "_" ).append( param ); //$NON-NLS-1$
		}
		return expr.toString( );

	}

	/**
	 * Adds the sort keys of the report item's sort property to the query.
	 * 
	 * @param handle
	 * @param query
	 */
	public static void addPropertySorts( ReportItemHandle handle,
			BaseQueryDefinition query )
	{
		Object sortProperty = handle.getProperty( "sort" ); //$NON-NLS-1$
		// A missing or non-list sort property adds nothing. Keys are appended in order after any
		// sorts the query already has.
		if ( sortProperty instanceof List<?> )
		{
			List<SortKey> sortKeys = (List<SortKey>) sortProperty;
			for ( SortKey sortKey : sortKeys )
			{
				query.getSorts( ).add( createSort( sortKey ) );
			}
		}
	}

	private static ISortDefinition createSort( SortKey sortKey )
	{
		SortDefinition sort = new SortDefinition( );
		sort.setExpression( sortKey.getKey( ) );
		// Any direction other than ascending becomes descending.
		sort.setSortDirection( sortKey.getDirection( )
				.equals( DesignChoiceConstants.SORT_DIRECTION_ASC )
				? ISortDefinition.SORT_ASC
				: ISortDefinition.SORT_DESC );
		return sort;
	}

	/**
	 * Checks if a gadget element has JS output enabled.
	 * 
	 * @param handle
	 * @return
	 */
	
	public static boolean isJSGadgetOutput( DesignElementHandle handle )
	{
		Object outputFormat = handle.getProperty( "outputFormat" ); //$NON-NLS-1$
		
		// Matching is case-insensitive. An absent or non-string value gives false.
		return outputFormat instanceof String && "JS".equalsIgnoreCase( (String) outputFormat );
	}

}
