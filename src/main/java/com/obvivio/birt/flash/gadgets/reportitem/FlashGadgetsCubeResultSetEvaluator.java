/*
 * Reads a cube result for a gadget as a single position. first() opens the cube cursor once, on
 * first use, and reports whether one exists, while next() always returns false, so iteration stops
 * after first().
 */
package com.obvivio.birt.flash.gadgets.reportitem;

import javax.olap.OLAPException;

import org.eclipse.birt.chart.reportitem.BIRTCubeResultSetEvaluator;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.olap.api.ICubeQueryResults;
import org.eclipse.birt.report.engine.extension.ICubeResultSet;

public class FlashGadgetsCubeResultSetEvaluator extends
		BIRTCubeResultSetEvaluator
{

	public FlashGadgetsCubeResultSetEvaluator( ICubeResultSet rs )
	{
		super( rs );
	}

	public FlashGadgetsCubeResultSetEvaluator( ICubeQueryResults qr ) throws BirtException
	{
		super( qr );
	}
	
	@Override
	protected void initCubeCursor( ) throws OLAPException, BirtException
	{
		// The cursor is created once and kept; later first() calls reuse it.
		if ( cubeCursor == null )
		{
			cubeCursor = getCubeCursor( );
		}
	}
	
	
	public boolean first( )
	{
		try
		{
			initCubeCursor( );
			if ( cubeCursor == null )
			{
				return false;
			}
			return true;
		}
		catch ( OLAPException e )
		{
			// Either failure is logged and reported as no data rather than thrown.
			logger.log( e );
			return false;
		}
		catch ( BirtException e )
		{
			logger.log( e );
			return false;
		}
	}

	public boolean next( )
	{
		return false;
	}
}
