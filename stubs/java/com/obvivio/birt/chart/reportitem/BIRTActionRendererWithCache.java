/*
 * Stand-in for the vendor's chart report-item plug-in (com.obvivio.birt.chart.reportitem): the
 * parts of its caching action renderer used here, i.e. an action handle that reads its parameter
 * bindings and search keys once, and the parameter binding value object.
 */
package com.obvivio.birt.chart.reportitem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.birt.chart.model.impl.ChartModelHelper;
import org.eclipse.birt.chart.util.ChartExpressionUtil.ExpressionCodec;
import org.eclipse.birt.report.model.api.ActionHandle;
import org.eclipse.birt.report.model.api.Expression;
import org.eclipse.birt.report.model.api.MemberHandle;
import org.eclipse.birt.report.model.api.ParamBindingHandle;
import org.eclipse.birt.report.model.api.SearchKeyHandle;

/**
 * Holder of the cached action handle and its parameter binding.
 */
public class BIRTActionRendererWithCache
{

	/**
	 * An action handle on the same action structure as the given one, whose parameter bindings
	 * and search expressions are read once and then kept. The expressions are the strings
	 * BIRTActionEvaluator.addURLValueExpressions lists for the action.
	 */
	public static class ActionHandleCacheWrapper extends ActionHandle
	{

		private List<ParamBinding> paramBindings;

		private List<String> searchExpressions;

		public ActionHandleCacheWrapper( ActionHandle origin )
		{
			super( origin.getElementHandle( ), origin.getContext( ) );
		}

		/**
		 * Returns the parameter bindings: the name and first value expression of each.
		 */
		public List<ParamBinding> getParamBindingsIntern( )
		{
			if ( paramBindings == null )
			{
				List<ParamBinding> bindings = new ArrayList<ParamBinding>( );
				ExpressionCodec codec = ChartModelHelper.instance( )
						.createExpressionCodec( );
				MemberHandle members = getParamBindings( );
				if ( members != null )
				{
					for ( Iterator<?> it = members.iterator( ); it.hasNext( ); )
					{
						ParamBindingHandle binding = (ParamBindingHandle) it.next( );
						bindings.add( new ParamBinding( binding.getParamName( ),
								getFirstExpression( binding, codec ) ) );
					}
				}
				paramBindings = Collections.unmodifiableList( bindings );
			}
			return paramBindings;
		}

		/**
		 * Returns the expressions of the search keys.
		 */
		public List<String> getSearchExpressions( )
		{
			if ( searchExpressions == null )
			{
				List<String> expressions = new ArrayList<String>( );
				MemberHandle members = getSearch( );
				if ( members != null )
				{
					for ( Iterator<?> it = members.iterator( ); it.hasNext( ); )
					{
						expressions.add( ( (SearchKeyHandle) it.next( ) ).getExpression( ) );
					}
				}
				searchExpressions = Collections.unmodifiableList( expressions );
			}
			return searchExpressions;
		}

		/**
		 * Returns the first value expression of the binding encoded as the chart evaluator keys
		 * it, or null when it has none.
		 */
		private static String getFirstExpression( ParamBindingHandle binding,
				ExpressionCodec codec )
		{
			List<?> values = binding.getExpressionListHandle( ).getListValue( );
			if ( values == null || values.isEmpty( ) )
			{
				return null;
			}
			Expression expression = (Expression) values.get( 0 );
			codec.setExpression( expression.getStringExpression( ) );
			codec.setType( expression.getType( ) );
			return codec.encode( );
		}
	}

	/**
	 * A parameter binding of an action: parameter name and value expression.
	 */
	public static class ParamBinding
	{

		private final String name;

		private final String expression;

		public ParamBinding( String name, String expression )
		{
			this.name = name;
			this.expression = expression;
		}

		public String getName( )
		{
			return name;
		}

		public String getExpression( )
		{
			return expression;
		}
	}
}
