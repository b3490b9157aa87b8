/*
 * Walks a cube result set as one flat run over every dimension of every ordinate edge, like an
 * odometer. next advances the innermost dimension; when it runs out, it rewinds that dimension and
 * advances the next outer one. Each wrap of the innermost dimension records the current row index
 * in lstBreaks. dimensionList is filled only by initCursors, and first calls initCubeCursor before
 * walking the cursors.
 */
package com.obvivio.birt.flash.gadgets.reportitem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.olap.OLAPException;
import javax.olap.cursor.DimensionCursor;
import javax.olap.cursor.EdgeCursor;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.reportitem.BIRTCubeResultSetEvaluator;
import org.eclipse.birt.chart.reportitem.i18n.Messages;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.olap.api.ICubeQueryResults;
import org.eclipse.birt.report.engine.extension.ICubeResultSet;

public class SparklineCubeResultSetEvaluator extends BIRTCubeResultSetEvaluator {

	/**
	 * Holds the cursors of all edges in edge order, then cursor order; the last entry is the
	 * innermost dimension.
	 */
	private List<DimensionCursor> dimensionList;

	public SparklineCubeResultSetEvaluator(ICubeResultSet rs) {
		super(rs);
	}

	public SparklineCubeResultSetEvaluator(ICubeQueryResults qr)
			throws BirtException {
		super(qr);
	}

	@Override
	public boolean first() {
		try {
			initCubeCursor();
			for (DimensionCursor dimensionCursor : dimensionList) {
				// Any empty dimension means there is no first row at all.
				if (!dimensionCursor.first()) {
					return false;
				}
			}

			// With exactly one dimension overall, bWithoutSub is set.
			if (dimensionList.size() == 1) {
				bWithoutSub = true;
			}

			return true;

		} catch (OLAPException e) {
			logger.log(e);
		} catch (BirtException e) {
			logger.log(e);
		}

		return false;
	}

	@Override
	protected void initCursors() throws OLAPException, ChartException {
		List<EdgeCursor> edges = cubeCursor.getOrdinateEdge();

		// A cube cursor without ordinate edges cannot be walked and is rejected as a data binding
		// error.
		if (edges.size() == 0) {
			throw new ChartException(
					"org.eclipse.birt.chart.reportitem", //$NON-NLS-1$
					ChartException.DATA_BINDING,
					Messages.getString("exception.no.cube.edge")); //$NON-NLS-1$
		}

		dimensionList = new ArrayList<DimensionCursor>();
		for (EdgeCursor ec : edges) {
			dimensionList.addAll((List<DimensionCursor>) ec
					.getDimensionCursor());
		}
	}

	/**
	 * Works recursively from the innermost index outward. With A = a1, a2 and B = b1, b2: from a1
	 * b1 it moves to a1 b2. Next, B is exhausted, so a break is recorded, B is rewound and A moves
	 * to a2 b1. After a2 b2 both are exhausted, and index -1 ends the walk with false.
	 */
	private boolean nextImpl(int index, List<DimensionCursor> dimensions)
			throws OLAPException {
		if (index < 0) {
			return false;
		}

		DimensionCursor dimensionCursor = dimensions.get(index);
		if (dimensionCursor.next()) {
			return true;
		}
		
		if (index == dimensions.size() - 1) {
			lstBreaks.add(iIndex);
		}

		// Rewinding before the outer dimension steps makes the inner one start again from its
		// first member.
		dimensionCursor.first();
		return nextImpl(index - 1, dimensions);
	}

	@Override
	public boolean next() {
		// The index is raised before the move, so a recorded break is the index of the first row
		// of the new outer group.
		iIndex++;
		try {
			return nextImpl(dimensionList.size() - 1, dimensionList);
		} catch (OLAPException e) {
			logger.log(e);
		}
		return false;
	}

}
