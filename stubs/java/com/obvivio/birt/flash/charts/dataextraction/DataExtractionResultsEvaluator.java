/*
 * Stand-in for the vendor's Flash Charts plug-in (com.obvivio.birt.flash.charts): evaluates chart
 * row expressions (row["name"]) against the rows of a BIRT data extraction.
 */
package com.obvivio.birt.flash.charts.dataextraction;

import org.eclipse.birt.chart.factory.DataRowExpressionEvaluatorAdapter;
import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.core.data.ExpressionUtil;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.api.IDataIterator;
import org.eclipse.birt.report.engine.api.IExtractionResults;

/**
 * Row evaluator over the first result iterator of extraction results. A row expression is read
 * as the column of the binding it names; a failed evaluation returns the BirtException as the
 * value.
 */
public class DataExtractionResultsEvaluator extends
		DataRowExpressionEvaluatorAdapter
{

	private static final ILogger logger = Logger.getLogger( "com.obvivio.birt.flash.charts/trace" ); //$NON-NLS-1$

	private final IExtractionResults results;

	private IDataIterator iterator;

	/** whether the iterator stands on its first row and next() has not been called since */
	private boolean onFirstRow;

	private boolean firstRowExists;

	public DataExtractionResultsEvaluator( IExtractionResults results )
	{
		this.results = results;
	}

	/**
	 * Moves to the first row. The rows can be read only once, so a later call returns whether
	 * there is a first row only while next() has not been called.
	 */
	public boolean first( )
	{
		if ( iterator == null )
		{
			try
			{
				iterator = results == null ? null : results.nextResultIterator( );
				firstRowExists = iterator != null && iterator.next( );
				onFirstRow = true;
			}
			catch ( BirtException e )
			{
				logger.log( e );
				return false;
			}
			return firstRowExists;
		}
		return onFirstRow && firstRowExists;
	}

	public boolean next( )
	{
		if ( iterator == null )
		{
			return false;
		}
		onFirstRow = false;
		try
		{
			return iterator.next( );
		}
		catch ( BirtException e )
		{
			logger.log( e );
			return false;
		}
	}

	/**
	 * Returns the value of the expression on the current row, a constant's text for a constant,
	 * or the BirtException when reading fails.
	 */
	public Object evaluate( String expression )
	{
		try
		{
			exprCodec.decode( expression );
			if ( exprCodec.isConstant( ) )
			{
				return exprCodec.getExpression( );
			}
			if ( iterator == null )
			{
				return null;
			}
			String expr = exprCodec.getExpression( );
			String bindingName = ExpressionUtil.getColumnBindingName( expr );
			return iterator.getValue( bindingName != null ? bindingName : expr );
		}
		catch ( BirtException e )
		{
			return e;
		}
	}

	public Object evaluateGlobal( String expression )
	{
		return evaluate( expression );
	}

	/**
	 * Closes the iterator; the extraction results belong to the extraction task.
	 */
	public void close( )
	{
		if ( iterator != null )
		{
			iterator.close( );
			iterator = null;
		}
	}
}
