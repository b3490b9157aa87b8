/*
 * Builds the data-engine query for a gadget item when a report runs. setModelObject must be called
 * first: it loads the handle's report item if needed and keeps the gadget and the handle.
 * createReportQueries then lets createQuery choose a cube query or a plain query. It returns the
 * result as a one-element array, with push-down enabled from the handle's setting when the result
 * is a plain query definition. If setModelObject returns early, the handle and gadget fields stay
 * null.
 */
package com.obvivio.birt.flash.gadgets.reportitem;

import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.util.FlashGadgetsUtil;

import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.impl.ChartModelHelper;
import org.eclipse.birt.chart.reportitem.api.ChartReportItemHelper;
import org.eclipse.birt.chart.util.ChartExpressionUtil;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.api.IBaseQueryDefinition;
import org.eclipse.birt.data.engine.api.IDataQueryDefinition;
import org.eclipse.birt.data.engine.api.IQueryDefinition;
import org.eclipse.birt.data.engine.olap.api.query.ICubeQueryDefinition;
import org.eclipse.birt.report.data.adapter.api.IModelAdapter;
import org.eclipse.birt.report.engine.extension.ReportItemQueryBase;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.extension.ExtendedElementException;
import org.eclipse.birt.report.model.api.extension.IReportItem;

public class FlashGadgetsReportItemQuery extends ReportItemQueryBase
{
	private Gadget gadget = null;
	private ExtendedItemHandle eih = null;
	private static ILogger logger = Logger.getLogger( "com.obvivio.birt.flash.gadgets/trace" ); //$NON-NLS-1$
	protected final ChartExpressionUtil.ExpressionCodec exprCodec = ChartModelHelper.instance( )
			.createExpressionCodec( );

	public FlashGadgetsReportItemQuery( )
	{
	}

	/**
	 * @see org.eclipse.birt.report.engine.extension.IReportItemQuery#setModelObject(org.eclipse.birt.report.model.api.ExtendedItemHandle)
	 */
	public void setModelObject( ExtendedItemHandle eih )
	{
		IReportItem item;
		try
		{
			// get the report item, loading it if necessary
			item = eih.getReportItem( );
			// An unloaded item is loaded once and then fetched again; a load failure is only
			// logged, and a still-missing item leaves both fields unset.
			if ( item == null )
			{
				try
				{
					eih.loadExtendedElement( );
				}
				catch ( ExtendedElementException eeex )
				{
					logger.log( eeex );
				}
				item = eih.getReportItem( );
				if ( item == null )
				{
					return;
				}
			}
		}
		catch ( ExtendedElementException e )
		{
			return;
		}

		// load gadget (Gadget)
		gadget = (Gadget)( (FlashGadgetsReportItem) item ).getProperty( "gadget.instance" ); //$NON-NLS-1$
		this.eih = eih;
	}
	
	public IDataQueryDefinition[] createReportQueries( IDataQueryDefinition parent )
			throws BirtException
	{
		IDataQueryDefinition idqd = createQuery( eih, parent );

		// Only plain query definitions get the push-down hint; a cube query or a null result
		// passes through as is.
		if ( idqd instanceof IQueryDefinition )
		{
			((IQueryDefinition)idqd).getQueryExecutionHints( )
					.setEnablePushDown( eih.pushDown( ) );
		}
		return new IDataQueryDefinition[]{
			idqd
		};
	}

	// Common method to create cube Query or non-cube query
	private IDataQueryDefinition createQuery( ExtendedItemHandle handle,
			IDataQueryDefinition parent ) throws BirtException
	{
		IDataQueryDefinition query = null;

		// The cube branch is taken when no data set is bound and either a cube is bound or the
		// parent is not a base query. Inside it, a query is built only for a bound cube or a cube
		// parent. For example, a null parent with no data set and no cube leaves the query null.
		if ( ChartReportItemHelper.instance( )
				.getBindingDataSetHandle( handle ) == null
				&& ( ChartReportItemHelper.instance( )
						.getBindingCubeHandle( handle ) != null || !( parent instanceof IBaseQueryDefinition ) ) )
		{
			if ( ChartReportItemHelper.instance( )
							.getBindingCubeHandle( handle ) != null || parent instanceof ICubeQueryDefinition )
			{
				// Bound to cube, create cube query
				Chart cm = FlashGadgetsUtil.createChart(gadget);
				// The cube helper receives a chart built from the gadget along with the gadget
				// itself.
				query = new FlashGadgetsCubeQueryHelper(eih, gadget, cm, getModelAdapter())
						.createCubeQuery(parent);
			}
		}
		else
		{			
			// Create normal query
			query = new FlashGadgetsQueryHelper( eih, gadget, getModelAdapter() ).createQuery( parent );
		}
		
		return query;
	}

	protected IModelAdapter getModelAdapter( )
	{
		// The model adapter comes from the engine context's data request session.
		return context.getDataRequestSession( ).getModelAdaptor( );
	}
}
