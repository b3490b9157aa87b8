/*
 * A gadget cube result set evaluator whose cube cursor is read from a cube extraction result set
 * instead of a report cube result set.
 */
package com.obvivio.birt.flash.gadgets.dataextraction;

import com.obvivio.birt.flash.gadgets.reportitem.FlashGadgetsCubeResultSetEvaluator;
import com.obvivio.birt.report.engine.api.ICubeExtractionResultSet;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.olap.api.ICubeCursor;
import org.eclipse.birt.report.engine.extension.ICubeResultSet;

public class CubeDataExtractionResultSetEvaluator extends FlashGadgetsCubeResultSetEvaluator {

	private ICubeExtractionResultSet extractionResultSet;

	public CubeDataExtractionResultSetEvaluator( ICubeExtractionResultSet resultSet )
	{
		// The superclass receives a null ICubeResultSet; getCubeCursor is overridden to return the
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
