/*
 * Builds the cube query for a gadget item by extending the chart cube query helper, with sparkline
 * gadgets handled differently. The constructors store the gadget after the parent is built and
 * collect each value definition's query. getExpressions adds sparkline grouping expressions and
 * the expressions the gadget's actions need; aggregate-on levels for measures and row-edge level
 * registration change only for sparkline gadgets, and other gadgets follow the parent or get no
 * aggregate-on at all. A sub-cube query is produced only when the item sits inside a crosstab
 * aggregation cell.
 */
package com.obvivio.birt.flash.gadgets.reportitem;

import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.ValueDefinition;
import com.obvivio.birt.flash.gadgets.util.FlashGadgetsUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.reportitem.ChartCubeQueryHelper;
import org.eclipse.birt.chart.reportitem.api.ChartCubeUtil;
import org.eclipse.birt.chart.util.ChartExpressionUtil.ExpressionSet;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.core.DataException;
import org.eclipse.birt.data.engine.olap.api.query.ICubeQueryDefinition;
import org.eclipse.birt.data.engine.olap.api.query.IDimensionDefinition;
import org.eclipse.birt.data.engine.olap.api.query.IEdgeDefinition;
import org.eclipse.birt.data.engine.olap.api.query.IHierarchyDefinition;
import org.eclipse.birt.data.engine.olap.api.query.ILevelDefinition;
import org.eclipse.birt.data.engine.olap.api.query.ISubCubeQueryDefinition;
import org.eclipse.birt.report.data.adapter.api.IModelAdapter;
import org.eclipse.birt.report.item.crosstab.core.de.AggregationCellHandle;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.olap.CubeHandle;
import org.eclipse.birt.report.model.api.olap.LevelHandle;

public class FlashGadgetsCubeQueryHelper extends ChartCubeQueryHelper
{

	/**
	 * Assigned only after the parent constructor has returned.
	 */
	private Gadget gadget = null;
	private Set<String> valueExpressions = new HashSet<String>();

	public FlashGadgetsCubeQueryHelper( ExtendedItemHandle handle, Gadget gm, Chart cm ) throws BirtException
	{
		super( handle, cm );
		gadget  = gm;
		initGadgetExpressions();
	}

	public FlashGadgetsCubeQueryHelper( ExtendedItemHandle handle,
			Gadget gm,
			Chart cm, IModelAdapter modelAdapter )
	{
		super( handle, cm, modelAdapter );
		
		this.gadget = gm;
		initGadgetExpressions();
	}
	
	/**
	 * Requires a non-null gadget; identical queries collapse to one entry in the set.
	 */
	private void initGadgetExpressions()
	{
		for( ValueDefinition vd : gadget.getValueDefinition() )
		{
			valueExpressions.add( vd.getQuery() );
		}
	}
	
	@Override
	protected ExpressionSet getExpressions(String[] expressions, List<SeriesDefinition> sdList) 
	{
		// The parent's expression set is extended in place. For sparklines the grouping
		// expressions come from the first value definition only, and get(0) throws
		// IndexOutOfBoundsException when the gadget has none.
		final ExpressionSet es = super.getExpressions( expressions, sdList );
		if( FlashGadgetsUtil.isSparkLineGadget( gadget ) )
		{
			//add grouping expression to the expression set
			es.addAll( gadget.getValueDefinition().get( 0 ).getGroupingDefinition()
						.getExpressions() );
		}
		
		//this method is compatible with some gadgets. For those gadgets that does need any
		// other expression in addition, it will not affect the expressions generation.
		for( String expr: FlashGadgetsUtil.getAdditionalExpressions( gadget, 
					new FlashGadgetsActionRenderer( ) ) )
		{
			// A fresh action renderer is created on each call, so its base URL cache starts empty
			// and is not shared with other renderers.
			es.add( expr );
		}
		return es;
	}
	
	/**
	 * For non-sparkline gadgets this does nothing, so their measures get no aggregate-on levels at
	 * all.
	 */
	@Override
	protected void addAggregateOnToMeasures(
			Collection<ILevelDefinition> levelsInOrder )
			throws DataException
	{
		//AggregateOn is only added to measures for sparkline gadgets.
		if( FlashGadgetsUtil.isSparkLineGadget( gadget ) )
		{
			super.addAggregateOnToMeasures( levelsInOrder );
		}
	}
	
	protected ISubCubeQueryDefinition createSubCubeQuery()
			throws BirtException
	{
		// only create a sub cube query if the item is inside a Xtab cell
		AggregationCellHandle containerCell = ChartCubeUtil.getXtabContainerCell( handle );
		if ( containerCell == null )
		{
			return null;
		}
		// Every sub-cube query made here carries the same fixed name.
		return getCubeElementFactory( ).createSubCubeQuery( "FlashGadget_subquery" ); //$NON-NLS-1$
	}
	
	
	@Override
	protected void registerDimensionLevel(ICubeQueryDefinition cubeQuery, CubeHandle cube, String bindingName) {
		
		// A binding already registered is skipped, so each binding name maps to exactly one level
		// definition.
		if ( registeredLevels.containsKey( bindingName ) )
		{
			return;
		}
		
		if( ! FlashGadgetsUtil.isSparkLineGadget( gadget ) ) //do as default one.
		{	
			super.registerDimensionLevel( cubeQuery, cube, bindingName );
			return;
		}
		
		// levels holds the dimension name and the level name
		String[] levels = exprCodec.getLevelNames( );
		// Relies on exprCodec already holding the decoded binding expression; element 0 is the
		// dimension name and element 1 the level name.
		String dimensionName = levels[0];
		
		// Sparkline levels always go on the row edge. A dimension of the same name already on the
		// edge has its first hierarchy reused; otherwise the dimension is created with the cube's
		// default hierarchy, and the edge itself is created when the query has none yet.
		int edgeType = ICubeQueryDefinition.ROW_EDGE;
		
		IEdgeDefinition edge = cubeQuery.getEdge( edgeType );
		IHierarchyDefinition hieDef = null;
		if ( edge != null )
		{
			for ( IDimensionDefinition dd : edge.getDimensions( ) )
			{
				if ( dd.getName( ).equals( dimensionName ) )
				{
					hieDef = dd.getHierarchy( )
							.get( 0 );
					break;
				}
			}
			if ( hieDef == null )
			{
				IDimensionDefinition dimDef = edge.createDimension( dimensionName );
				hieDef = dimDef.createHierarchy( cube.getDimension( dimDef.getName( ) )
						.getDefaultHierarchy( )
						.getName( ) );
			}
		}
		else
		{
			edge = cubeQuery.createEdge( edgeType );
			IDimensionDefinition dimDef = edge.createDimension( dimensionName );
			hieDef = dimDef.createHierarchy( cube.getDimension( dimDef.getName( ) )
					.getDefaultHierarchy( )
					.getName( ) );
		}
		final ILevelDefinition levelDef = hieDef.createLevel( levels[1] );
		registeredLevels.put( bindingName, levelDef );
		// The level is also recorded by its design handle, which is looked up by a
		// "dimension/level" path such as "Date/year".
		final LevelHandle levelHandle = handle.getModuleHandle( )
				.findLevel( levelDef.getHierarchy( ).getDimension( ).getName( )
						+ "/" + levelDef.getName( ) ); //$NON-NLS-1$
		registeredLevelHandles.put( levelHandle, levelDef );
					
	}
}
