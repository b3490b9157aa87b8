/*
 * Stand-in for the vendor's Flash Charts plug-in (com.obvivio.birt.flash.charts): evaluates chart
 * expressions against the cube cursor of a cube data extraction when the cube is shared from
 * another item, using the chart model to find the category levels.
 */
package com.obvivio.birt.flash.charts.dataextraction;

import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.reportitem.SharedCubeResultSetEvaluator;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.core.DataException;
import org.eclipse.birt.data.engine.olap.api.ICubeCursor;
import org.eclipse.birt.data.engine.olap.api.ICubeQueryResults;

import com.obvivio.birt.report.engine.api.ICubeExtractionResultSet;

/**
 * BIRT's shared-cube evaluator over a cube extraction result set. The result set is offered to
 * BIRT as cube query results, which gives the cursor to the evaluator while it is being
 * constructed, and the cube query comes from the result set.
 */
public class FlashChartSharedCubeResultSetEvaluator extends
		SharedCubeResultSetEvaluator
{

	public FlashChartSharedCubeResultSetEvaluator(
			ICubeExtractionResultSet results, Chart cm ) throws BirtException
	{
		super( new ExtractionCubeQueryResults( results ),
				results.getCubeQuery( ),
				cm );
	}

	/**
	 * Cube query results that read the cursor of a cube extraction result set. Closing them does
	 * nothing: the result set belongs to the extraction.
	 */
	private static class ExtractionCubeQueryResults implements ICubeQueryResults
	{

		private final ICubeExtractionResultSet results;

		private String name;

		ExtractionCubeQueryResults( ICubeExtractionResultSet results )
		{
			this.results = results;
		}

		public ICubeCursor getCubeCursor( ) throws DataException
		{
			try
			{
				return results.getCubeCursor( );
			}
			catch ( DataException e )
			{
				throw e;
			}
			catch ( BirtException e )
			{
				throw DataException.wrap( e );
			}
		}

		public void cancel( )
		{
		}

		public String getID( )
		{
			return null;
		}

		public void close( ) throws BirtException
		{
		}

		public String getName( )
		{
			return name;
		}

		public void setName( String name )
		{
			this.name = name;
		}
	}
}
