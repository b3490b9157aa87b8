/*
 * Builds the data-engine query that feeds a Flash gadget report item. createQuery makes a full
 * query on the item's own data set, or a subquery of the parent query when the item has no data
 * set. Each query receives the item's used column bindings, one binding per value definition and
 * extra expression, sorts and filters, and the groups of an enclosing table when groups are
 * inherited. getAllUsedBindings picks which of the item's column bindings to transfer, pruning
 * unused ones for a linked data model through the recursive pickUsedBinding. The shared exprCodec
 * keeps the last decoded expression, so each decode must directly precede the calls that read it.
 */
package com.obvivio.birt.flash.gadgets.reportitem;

import com.obvivio.birt.chart.reportitem.util.ActuateChartItemUtil;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.ValueDefinition;
import com.obvivio.birt.flash.gadgets.util.FlashGadgetsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.birt.chart.aggregate.IAggregateFunction;
import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.model.impl.ChartModelHelper;
import org.eclipse.birt.chart.reportitem.ChartBaseQueryHelper;
import org.eclipse.birt.chart.reportitem.ChartReportItemUtil;
import org.eclipse.birt.chart.reportitem.api.ChartItemUtil;
import org.eclipse.birt.chart.util.ChartExpressionUtil;
import org.eclipse.birt.chart.util.PluginSettings;
import org.eclipse.birt.core.data.DataType;
import org.eclipse.birt.core.data.ExpressionUtil;
import org.eclipse.birt.core.data.IColumnBinding;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.api.IBaseExpression;
import org.eclipse.birt.data.engine.api.IBaseQueryDefinition;
import org.eclipse.birt.data.engine.api.IBinding;
import org.eclipse.birt.data.engine.api.IDataQueryDefinition;
import org.eclipse.birt.data.engine.api.IFilterDefinition;
import org.eclipse.birt.data.engine.api.IInputParameterBinding;
import org.eclipse.birt.data.engine.api.ISubqueryDefinition;
import org.eclipse.birt.data.engine.api.aggregation.AggregationManager;
import org.eclipse.birt.data.engine.api.aggregation.IAggrFunction;
import org.eclipse.birt.data.engine.api.aggregation.IParameterDefn;
import org.eclipse.birt.data.engine.api.querydefn.BaseQueryDefinition;
import org.eclipse.birt.data.engine.api.querydefn.Binding;
import org.eclipse.birt.data.engine.api.querydefn.InputParameterBinding;
import org.eclipse.birt.data.engine.api.querydefn.QueryDefinition;
import org.eclipse.birt.data.engine.api.querydefn.ScriptExpression;
import org.eclipse.birt.data.engine.api.querydefn.SubqueryDefinition;
import org.eclipse.birt.data.engine.core.DataException;
import org.eclipse.birt.report.data.adapter.api.IModelAdapter;
import org.eclipse.birt.report.engine.adapter.ModelDteApiAdapter;
import org.eclipse.birt.report.model.api.AggregationArgumentHandle;
import org.eclipse.birt.report.model.api.ComputedColumnHandle;
import org.eclipse.birt.report.model.api.DataSetHandle;
import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.Expression;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.FilterConditionHandle;
import org.eclipse.birt.report.model.api.GroupHandle;
import org.eclipse.birt.report.model.api.ParamBindingHandle;
import org.eclipse.birt.report.model.api.ReportItemHandle;
import org.eclipse.birt.report.model.api.SlotHandle;
import org.eclipse.birt.report.model.api.TableHandle;
import org.eclipse.birt.report.model.api.elements.structures.ComputedColumn;

public class FlashGadgetsQueryHelper {

	/**
	 * Stateful codec: decode stores an expression that later calls such as isRowBinding(false),
	 * getFullBindingName() and ChartReportItemUtil.adaptExpression read back, so no other decode
	 * may run between them.
	 */
	protected final ChartExpressionUtil.ExpressionCodec exprCodec = 
			ChartModelHelper.instance( ).createExpressionCodec( );
	
	private ReportItemHandle itemHandle;
	
	private Gadget gadgetModel;
	
	private IModelAdapter modelAdapter;
	
	/**
	 * Passed to FlashGadgetsUtil.getAdditionalExpressions in both query paths, so the same extra
	 * expressions get bindings here and are counted in getAllUsedBindings.
	 */
	private FlashGadgetsActionRenderer ar;
	
	public FlashGadgetsQueryHelper(ReportItemHandle handle, 
			Gadget gm,
			IModelAdapter modelAdapter)
	{
		ar = new FlashGadgetsActionRenderer();
		this.itemHandle = handle;
		this.gadgetModel = gm;
		this.modelAdapter = modelAdapter;
	}

	/*
	 * Method used to create query definition.
	 */
	public IDataQueryDefinition createQuery( IDataQueryDefinition parent )
			throws ChartException
	{
		BaseQueryDefinition query = null;
		BaseQueryDefinition parentQuery = null;
		// A parent that is not a BaseQueryDefinition, including null, leaves parentQuery null.
		if(parent instanceof BaseQueryDefinition)
		{
			parentQuery = (BaseQueryDefinition)parent;
		}
		DataSetHandle dsHandle = itemHandle.getDataSet( );
		// With no data set of its own, the item reads its rows through a subquery nested in the
		// parent query.
		if ( dsHandle == null )
		{
			query = createSubQuery( parentQuery );
		}
		else
		{
			// create query rather than subquery
			query = new QueryDefinition( parentQuery );
			// add bindings
			// set input parameter
			if ( itemHandle.getDataSet( ) != null )
				( (QueryDefinition) query ).setDataSetName( itemHandle.getDataSet( )
						.getQualifiedName( ) );
			( (QueryDefinition) query ).getInputParamBindings( )
					.addAll( createParamBindings( itemHandle.paramBindingsIterator( ) ) );
			// The item's existing column bindings go in first; the addNew… methods below skip any
			// name already bound, so these definitions win over generated ones.
			Iterator<?> iter = getAllUsedBindings(gadgetModel, itemHandle);
			while(iter.hasNext())
			{
				ComputedColumnHandle binding = (ComputedColumnHandle)iter.next( );
				addColumnBinding(query, binding);
			}

			// A value definition that is a plain row-binding reference needs no new binding, since
			// the column binding transferred above already supplies it.
			for(ValueDefinition vd : gadgetModel.getValueDefinition())
			{
				if(FlashGadgetsUtil.hasAggregate(vd))
					addNewAggregateBinding(query, vd);
				else
				{
					// The decode must come right before isRowBinding(false), which tests the
					// codec's current expression rather than taking an argument.
					exprCodec.decode(vd.getQuery());
					if ( !exprCodec.isRowBinding( false ) )
						addNewBinding( query, vd.getQuery() );
				}
			
			}
			
			for(String expr : FlashGadgetsUtil.getAdditionalExpressions(gadgetModel, ar))
			{
				addNewBinding(query, expr);
			}
			// Sorts and filters are added after all bindings, in both the query path and the
			// subquery path.
			addSortAndFilter( itemHandle, query );
		}

		// Runs for both query kinds; getGroups returns an empty list unless groups are inherited
		// from an enclosing table.
		List<GroupHandle> groups = getGroups();
		Iterator<GroupHandle> iter = groups.iterator( );
		while ( iter.hasNext( ) )
		{
			ChartBaseQueryHelper.handleGroup( iter.next( ), query, modelAdapter );
		}
		return query;
	}

	/**
	 * Creates subquery definition.
	 * 
	 * @param parentQuery
	 * @return
	 * @throws ChartException
	 */
	private BaseQueryDefinition createSubQuery( IBaseQueryDefinition parentQuery )
			throws ChartException
	{
		// Appending the element ID keeps subquery names distinct when several gadgets share one
		// parent query.
		BaseQueryDefinition query = new SubqueryDefinition( "gadget_subquery" //$NON-NLS-1$
				+ itemHandle.getElement( ).getID( ),
				parentQuery );
		// Registers the subquery with its parent; this path needs a non-null parent query.
		parentQuery.getSubqueries( ).add( query );
		
		Iterator<?> iter = getAllUsedBindings(gadgetModel, itemHandle);
		while ( iter.hasNext( ) )
		{
			ComputedColumnHandle binding = (ComputedColumnHandle) iter.next( );
			addColumnBinding( query, binding );
		}
		// for inherit group, only the aggregate bindings of the container
		// table are added, not its other row bindings
		if ( ChartReportItemUtil.isChartInheritGroups( itemHandle ) )
		{
			// search the container table
			TableHandle table = null;
			// Walks up the container chain and stops at the nearest TableHandle ancestor; if none
			// exists, nothing more is added.
			DesignElementHandle container = itemHandle.getContainer( );
			while (container != null )
			{
				if(container instanceof TableHandle)
				{
					table = (TableHandle)container;
					break;
				}
				container = container.getContainer( );
			}
			if(table != null)
			{
				Iterator<ComputedColumnHandle> iterator = table.columnBindingsIterator();
				while(iterator.hasNext())
				{
					ComputedColumnHandle binding = iterator.next();
					// Only bindings with an aggregate function are taken from the table, so the
					// subquery can use the table's aggregates.
					if ( binding.getAggregateFunction( )!= null )
						addColumnBinding( query, binding );
				}
			}
		}
		
		// add expression binding
		List<ValueDefinition> valueDefinitions =  gadgetModel.getValueDefinition();
		for(ValueDefinition vd : valueDefinitions)
		{
			if(FlashGadgetsUtil.hasAggregate(vd))
				addNewAggregateBinding(query, vd);
			else
			{
				// Unlike the query path, row-binding references are not skipped here but copied
				// from the container, because a subquery does not have them bound by default.
				addNewBindingForSubQuery( query, vd.getQuery() );
			}
		}

		for(String expr : FlashGadgetsUtil.getAdditionalExpressions(gadgetModel, ar))
		{
			addNewBindingForSubQuery( query, expr );
		}

		addSortAndFilter( itemHandle, query );

		return query;
	}

	/**
	 * Adds new binding for base query.
	 * 
	 * @param query
	 * @param expr
	 * @throws ChartException
	 */
	private void addNewBindingForSubQuery( BaseQueryDefinition query, String expr )
			throws ChartException
	{
		try
		{
			// Row bindings are copied from the container
			if ( exprCodec.isRowBinding( expr, false ) )
			{
				ChartReportItemUtil.copyAndInsertBindingFromContainer( (ISubqueryDefinition) query, expr );
				return;
			}

			// Other expressions get a binding named by the codec's full binding name; an existing
			// binding of that name is kept and nothing is added.
			String bindingName = exprCodec.getFullBindingName( expr );

			if ( !query.getBindings( ).containsKey( bindingName ) )
			{
				IBinding colBinding = new Binding( bindingName );
				// Generated bindings are untyped (ANY_TYPE) and not exportable.
				colBinding.setDataType( DataType.ANY_TYPE );
				colBinding.setExportable( false );
				colBinding.setExpression( ChartReportItemUtil.newExpression( modelAdapter,
						exprCodec,
						expr ) );

				query.addBinding( colBinding );
			}
		}
		catch ( DataException e )
		{
			throw new ChartException( "org.eclipse.birt.chart.reportitem", //$NON-NLS-1$
					ChartException.DATA_BINDING,
					e );
		}
	}

	
	/**
	 * Adds a column binding expression.
	 * 
	 * @param transfer
	 * @param columnBinding
	 */
	private void addColumnBinding( IBaseQueryDefinition transfer,
			ComputedColumnHandle columnBinding ) throws ChartException
	{
		String name = columnBinding.getName( );

		String type = columnBinding.getDataType( );
		// The model's data type name is mapped to the data engine's integer type code.
		int dbType = ModelDteApiAdapter.toDteDataType( type );

		IBaseExpression dbExpr = ChartReportItemUtil.newExpression( modelAdapter,
				columnBinding );
			
		IBinding binding = new Binding( name, dbExpr );
		try
		{
			binding.setDataType( dbType );

			// Aggregate-on, aggregate function, filter and arguments are copied only when set, so
			// a plain computed column stays a simple expression binding.
			if ( columnBinding.getAggregateOn( ) != null )
			{
				binding.addAggregateOn( columnBinding.getAggregateOn( ) );
			}

			if ( columnBinding.getAggregateFunction( ) != null )
				binding.setAggrFunction( columnBinding.getAggregateFunction( ) );

			// The string form only tests whether a filter exists; the binding's filter is adapted
			// from the structured expression property.
			String filter = columnBinding.getFilterExpression( );
			if ( filter != null )
			{
				binding.setFilter( modelAdapter.adaptExpression( (Expression) columnBinding.getExpressionProperty( ComputedColumn.FILTER_MEMBER )
						.getValue( ) ) );
			}

			// Add arguments.
			Iterator arguments = columnBinding.argumentsIterator( );
			// Arguments whose value is null are skipped rather than added as empty expressions.
			if ( arguments != null )
			{
				while ( arguments.hasNext( ) )
				{
					AggregationArgumentHandle argumentHandle = (AggregationArgumentHandle) arguments.next( );
					String argument = argumentHandle.getValue( );
					if ( argument != null )
					{
						binding.addArgument( argumentHandle.getName( ),
								ChartReportItemUtil.newExpression( modelAdapter,
										argumentHandle ) );
					}
				}
			}

			transfer.addBinding( binding );
		}
		catch ( DataException ex )
		{
			// Data-engine failures are rethrown as ChartException with the DATA_BINDING code, as
			// in the other binding methods.
			throw new ChartException( "org.eclipse.birt.chart.reportitem", //$NON-NLS-1$
					ChartException.DATA_BINDING,
					ex );
		}
	}
	
	private void addSortAndFilter( ReportItemHandle handle,
			BaseQueryDefinition query )
	{
		// Sorts are always added; filters only for extended items and tables, so any other handle
		// type gets sorts alone.
		FlashGadgetsReportItemUtil.addPropertySorts( handle, query );

		if ( handle instanceof ExtendedItemHandle )
		{
			query.getFilters( )
					.addAll( createFilters( modelAdapter,
							((ExtendedItemHandle) handle).filtersIterator( ) ) );
		}
		else if ( handle instanceof TableHandle )
		{
			query.getFilters( )
					.addAll( createFilters( modelAdapter,
							((TableHandle) handle).filtersIterator( ) ) );
		}
	}
	
	/**
	 * Converts each filter condition through the model adapter; a null iterator yields an empty
	 * list.
	 */
	private static List<IFilterDefinition> createFilters( IModelAdapter dataModelAdapter,
			Iterator iter )
	{
		List<IFilterDefinition> filters = new ArrayList<IFilterDefinition>( );
		if ( iter != null )
		{
			while ( iter.hasNext( ) )
			{
				FilterConditionHandle filterHandle = (FilterConditionHandle) iter.next( );
				filters.add( dataModelAdapter.adaptFilter( filterHandle ) );
			}
		}
		return filters;
	}
	
	private List<IInputParameterBinding> createParamBindings(
			Iterator<ParamBindingHandle> iter ) throws ChartException
	{
		
		List<IInputParameterBinding> list = new ArrayList<IInputParameterBinding>( );
		if ( iter != null )
		{
			while ( iter.hasNext( ) )
			{
				ParamBindingHandle modelParamBinding = iter.next();
				// One parameter binding can yield several expressions; each becomes its own input
				// parameter binding under the same parameter name.
				List<ScriptExpression> exprs = ChartReportItemUtil.newExpression( modelAdapter,
						modelParamBinding );
				for ( ScriptExpression expr : exprs )
				{
					list.add( new InputParameterBinding( modelParamBinding.getParamName( ),
							expr ) );
				}
			}
		}
		return list;
	}
	
	/**
	 * Adds new binding for basic query definition.
	 * 
	 * @param query
	 * @param expr
	 * @throws ChartException
	 */
	private void addNewBinding( BaseQueryDefinition query,
			String expr )
			throws ChartException
	{
		// getFullBindingName() and adaptExpression below both read this decoded state, so the
		// decode must come first.
		exprCodec.decode( expr );
		String bindingName = exprCodec.getFullBindingName( );

		// Duplicate expressions map to the same name and are added once.
		if ( query.getBindings( ).containsKey( bindingName ) )
		{
			return;
		}

		IBinding colBinding = new Binding( bindingName );

		try
		{
			colBinding.setDataType( DataType.ANY_TYPE );
			colBinding.setExportable( false );
			colBinding.setExpression( ChartReportItemUtil.adaptExpression( exprCodec,
					modelAdapter,
					false ) );

			query.addBinding( colBinding );
		}
		catch ( DataException e )
		{
			throw new ChartException( "org.eclipse.birt.chart.reportitem", //$NON-NLS-1$
					ChartException.DATA_BINDING,
					e );
		}
	}
	/**
	 * Add new aggregate binding for query.
	 * 
	 * @param query
	 * @param vd
	 *            the value definition holding the aggregate
	 * @throws ChartException
	 */
	private void addNewAggregateBinding(BaseQueryDefinition query, ValueDefinition vd)
			throws ChartException
	{
		String aggrFunc = vd.getAggregateDefinition().getAggregateFunction();
		Object[] aggrParameters = vd.getAggregateDefinition().getAggregateParameters().toArray();
		try
		{
			// Create and add query
			String bindingName = FlashGadgetsReportItemUtil.createValueSeriesFullExpression( vd.getQuery(),
					aggrFunc,
					aggrParameters );

			if ( query.getBindings( ).containsKey( bindingName ) )
			{
				return;
			}

			IBinding colBinding = new Binding( bindingName );
			colBinding.setDataType( DataType.ANY_TYPE );
			colBinding.setExportable( false );
			// The expression is set only when the data-engine function takes parameters; a
			// function that takes none gets a binding with no expression.
			setBindingExpressionDueToAggregation( colBinding,
					vd.getQuery(),
					aggrFunc );

			// Add aggregate information
			colBinding.setAggrFunction( ChartReportItemUtil.convertToDtEAggFunction( aggrFunc ) );
			// Argument count is capped by the chart function's declared count: with three
			// parameters supplied and one declared, only the first is added.
			IAggregateFunction aFunc = PluginSettings.instance( )
					.getAggregateFunction( aggrFunc );
			if ( aFunc.getParametersCount( ) > 0 )
			{
				for ( int i = 0;i < aggrParameters.length
					&& i < aFunc.getParametersCount( ); i++ )
				{
					// Each aggregate parameter is cast to String and used as a script expression.
					String param = ( (String) aggrParameters[i] );
					colBinding.addArgument( new ScriptExpression( param ) );
				}
			}
			
			query.addBinding( colBinding );
		}
		catch ( DataException e )
		{
			throw new ChartException( "org.eclipse.birt.chart.reportitem", //$NON-NLS-1$
					ChartException.DATA_BINDING,
					e );
		}
	}

	/**
	 * In syntax of binding in data engine, if aggregation func doesn't need
	 * argument, no expression is needed in binding
	 * 
	 * @param binding
	 * @param expression
	 * @param chartAggFunName
	 * @throws DataException
	 */
	private void setBindingExpressionDueToAggregation( IBinding binding,
			String expression, String chartAggFunName ) throws DataException
	{
		// The chart function name is converted to its data-engine name before lookup, as in
		// addNewAggregateBinding.
		IAggrFunction dteAggFunc = AggregationManager.getInstance( )
				.getAggregation( ChartReportItemUtil.convertToDtEAggFunction( chartAggFunName ) );
		IParameterDefn[] parameters = dteAggFunc.getParameterDefn( );
		if ( parameters != null && parameters.length > 0 )
		{
			binding.setExpression( ChartReportItemUtil.newExpression( modelAdapter,
					exprCodec,
					expression ) );
		}
	}

	
	/**
	 * Returns the groups of the container table when groups are inherited.
	 * 
	 * @return
	 */
	private List<GroupHandle> getGroups()
	{
		List<GroupHandle> groupList = new ArrayList<GroupHandle>();
		TableHandle table = null;
		
		// The container table is searched only when groups are inherited; otherwise table stays
		// null and the list is empty.
		if(ChartReportItemUtil.isChartInheritGroups(itemHandle))
		{
			// search the container table
			DesignElementHandle container = itemHandle.getContainer( );
			while (container != null )
			{
				if(container instanceof TableHandle)
				{
					table = (TableHandle)container;
					break;
				}
				container = container.getContainer( );
			}
		}

		if ( table != null )
		{
			// collect the groups of the container table
			SlotHandle groups = table.getGroups( );
			// Groups are copied in slot order, the order in which createQuery hands them to
			// handleGroup.
			Iterator<GroupHandle> iter = groups.iterator( );
			
			while ( iter.hasNext( ) )
			{
				groupList.add(iter.next( ));
			}
		}
		return groupList;
	}
	
	public static Iterator<?> getAllUsedBindings( Gadget gadget, 
			ReportItemHandle handle )
	{
		final ChartExpressionUtil.ExpressionCodec exprCodec = 
				ChartModelHelper.instance( ).createExpressionCodec( );
		FlashGadgetsActionRenderer ar = new FlashGadgetsActionRenderer();
		
		// Without a linked data model, or when groups are inherited or another item is referenced,
		// every binding of the item is returned unfiltered.
		if ( !ActuateChartItemUtil.isUsingLinkedDataModel( handle ) 
				|| ChartItemUtil.isChartInheritGroups( handle ) 
				|| ChartItemUtil.getReportItemReference( handle ) != null )
		{
			return handle.columnBindingsIterator( );
		}
		// Linked data model.
		List<ComputedColumnHandle> bindings = new ArrayList<ComputedColumnHandle>( );
		// Indexes bindings by name; if two share a name, the later one replaces the earlier.
		Map<String, ComputedColumnHandle> bindMap = new HashMap<String, ComputedColumnHandle>();

		Iterator<?> iter = handle.columnBindingsIterator( );
		while( iter.hasNext() )
		{
			ComputedColumnHandle binding = (ComputedColumnHandle)iter.next( );
			bindMap.put(binding.getName(), binding);
		}
		
		Set<String> exprs = new HashSet<String>();

		// First pass seeds the result with bindings worth keeping on their own, and gathers their
		// expressions for the reference scan below.
		for(ComputedColumnHandle cch : bindMap.values())
		{
			String bindingName = cch.getName();
			ChartItemUtil.loadExpression( exprCodec, cch );
			// The binding's expression is converted to JavaScript and decoded again so
			// getBindingNames reports the bindings it references.
			final String jsExpr = exprCodec.convertJSExpression( true );
			exprCodec.decode( jsExpr );
			if ( exprCodec.getBindingNames( ).size( ) > 0 )
			{
				// Bindings defined based on other data bindings are always
				// used, and their referenced bindings are picked up below.
				bindings.add( cch );
				exprs.add( jsExpr );
				continue;
			}
			// If binding maps to data row field, only add binding whose name is
			// not same with resultset column name.
			try
			{
				// For a binding over data set row fields: several fields are skipped, and one
				// field is skipped when its column name equals the binding name, so a binding
				// named PRICE over dataSetRow["PRICE"] is dropped while one named P is kept.
				List<?> colBindings = ExpressionUtil.extractColumnExpressions( jsExpr,
						"dataSetRow" ); //$NON-NLS-1$
				if ( colBindings != null && colBindings.size( ) != 0 )
				{
					if ( colBindings.size( ) > 1 )
						continue;
					if ( bindingName.equals( ( (IColumnBinding) colBindings.get( 0 ) ).getResultSetColumnName( ) ) )
						continue;
					bindings.add( cch );
					exprs.add( jsExpr );
				}
			}
			catch ( BirtException e )
			{
			}
		}
		
		// Value definitions, extra expressions and filter expressions join the set, which merges
		// duplicate expressions before scanning.
		for( ValueDefinition vd : gadget.getValueDefinition() )
		{
			exprs.add( vd.getQuery() );
		}
		
		for(String expr : FlashGadgetsUtil.getAdditionalExpressions(gadget, ar))
		{
			exprs.add(expr);
		}
		
		Iterator<?> filters = null;
		if ( handle instanceof ExtendedItemHandle )
		{
			filters = ((ExtendedItemHandle)handle).filtersIterator( );
		}
		else if ( handle instanceof TableHandle )
		{
			filters = ((TableHandle)handle).filtersIterator( );
		}
		
		while ( filters != null && filters.hasNext( ) )
		{
			FilterConditionHandle filterHandle = (FilterConditionHandle) filters.next( );
			ChartItemUtil.loadExpression( exprCodec, filterHandle );
			exprs.add(exprCodec.convertJSExpression( true ));
		}
		
		// Each binding name referenced by a collected expression is resolved, together with
		// everything it depends on, through pickUsedBinding.
		for(String expr : exprs)
		{
			exprCodec.decode( expr );
			Iterator nameIterator = exprCodec.getBindingNames( ).iterator( );
			while(nameIterator.hasNext())
			{
				Object bindingName = nameIterator.next( );
				pickUsedBinding(bindingName, bindings, bindMap, exprCodec);
			}
		}

		return bindings.iterator( );
	}

	private static void pickUsedBinding(Object expr
			, List<ComputedColumnHandle> bindings
			, Map<String, ComputedColumnHandle> bindMap
			, ChartExpressionUtil.ExpressionCodec exprCodec )
	{
		String bindingName = null;
		
		// The name comes from a String or from an IColumnBinding's result set column name; any
		// other object leaves it null, the map lookup returns null, and nothing is added.
		if(expr instanceof String)
		{
			bindingName = (String)expr ;
		}
		else if(expr instanceof IColumnBinding)
		{
			IColumnBinding cb = (IColumnBinding)expr ;
			bindingName = cb.getResultSetColumnName();
		}

		ComputedColumnHandle cch = bindMap.get(bindingName);
		// The contains check ends recursion on cycles: if A references B and B references A, A and
		// B are each added once, then the second visit to A stops.
		if(cch != null && !bindings.contains(cch))
		{
			bindings.add(cch);
			try 
			{
				ChartItemUtil.loadExpression( exprCodec, cch );
				// Kept, since the recursive calls below load other expressions into the codec.
				final String bindingExpression = exprCodec.getExpression( );
				// Dependencies are followed both through plain column references and through
				// references with the "data" prefix.
				List exprList = ExpressionUtil.extractColumnExpressions( bindingExpression );
				
				for(Object o : exprList)
				{
					pickUsedBinding(o, bindings, bindMap, exprCodec);
				}
				
				exprList = ExpressionUtil.extractColumnExpressions(bindingExpression, "data");
				
				for(Object o : exprList)
				{
					pickUsedBinding(o, bindings, bindMap, exprCodec);
				}
			}
			catch ( BirtException e )
			{
			}
		}
	}

}
