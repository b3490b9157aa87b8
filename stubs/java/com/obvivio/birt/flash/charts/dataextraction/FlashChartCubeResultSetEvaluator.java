/*
 * Stand-in for the vendor's Flash Charts plug-in (com.obvivio.birt.flash.charts): evaluates chart
 * expressions against the cube cursor of a cube data extraction (item in a crosstab cell).
 */
package com.obvivio.birt.flash.charts.dataextraction;

import org.eclipse.birt.chart.reportitem.BIRTCubeResultSetEvaluator;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.olap.api.ICubeCursor;
import org.eclipse.birt.report.engine.extension.ICubeResultSet;

import com.obvivio.birt.report.engine.api.ICubeExtractionResultSet;

/**
 * BIRT's cube evaluator reading its cursor from a cube extraction result set.
 */
public class FlashChartCubeResultSetEvaluator extends
		BIRTCubeResultSetEvaluator
{

	private final ICubeExtractionResultSet results;

	public FlashChartCubeResultSetEvaluator( ICubeExtractionResultSet results )
	{
		super( (ICubeResultSet) null );
		this.results = results;
	}

	@Override
	protected ICubeCursor getCubeCursor( ) throws BirtException
	{
		return results.getCubeCursor( );
	}
}
