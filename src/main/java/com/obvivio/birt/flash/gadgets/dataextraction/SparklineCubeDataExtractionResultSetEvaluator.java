/*
 * A sparkline cube result set evaluator whose cube cursor comes from a cube extraction result set
 * rather than a report cube result set.
 */
package com.obvivio.birt.flash.gadgets.dataextraction;

import com.obvivio.birt.flash.gadgets.reportitem.SparklineCubeResultSetEvaluator;
import com.obvivio.birt.report.engine.api.ICubeExtractionResultSet;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.olap.api.ICubeCursor;
import org.eclipse.birt.report.engine.extension.ICubeResultSet;

public class SparklineCubeDataExtractionResultSetEvaluator extends SparklineCubeResultSetEvaluator {
	
	private ICubeExtractionResultSet extractionResultSet;
	
	public SparklineCubeDataExtractionResultSetEvaluator( ICubeExtractionResultSet resultSet )
	{
		// The superclass is given a null ICubeResultSet; getCubeCursor is overridden to supply the
		// extraction result set's cursor.
		super( (ICubeResultSet) null );
		extractionResultSet = resultSet;
	}
	
	@Override
	protected ICubeCursor getCubeCursor( ) throws BirtException
	{
		return extractionResultSet.getCubeCursor( );
	}
}
