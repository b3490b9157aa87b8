/*
 * Keeps the design-time Gadget model of a gadget report item. The model is read from and written
 * to the item's "xmlRepresentation" property as XML. It is exposed through the "gadget.instance",
 * "script" and "onRender" properties. setProperty records the current value through getProperty
 * and wraps basicSetProperty in a command on the module's command stack, so each change can be
 * undone and redone. getMethods supplies the onRender handler methods. availableBindings narrows
 * the column bindings to those the gadget's queries name when the binding holder has a cube.
 */
package com.obvivio.birt.flash.gadgets.reportitem;

import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.ValueDefinition;
import com.obvivio.birt.flash.gadgets.nls.Messages;
import com.obvivio.birt.flash.gadgets.script.FlashGadgetScriptClassInfo;
import com.obvivio.birt.flash.gadgets.script.IFlashGadgetEventHandler;
import com.obvivio.birt.flash.gadgets.serialize.Serializer;
import com.obvivio.birt.flash.gadgets.util.GadgetsModelUtil;
import com.obvivio.birt.report.item.flash.core.adapter.FlashReportItemAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.model.impl.ChartModelHelper;
import org.eclipse.birt.chart.reportitem.ChartPropertyDefinitionImpl;
import org.eclipse.birt.chart.reportitem.ChartPropertyMethodInfo;
import org.eclipse.birt.chart.reportitem.api.ChartItemUtil;
import org.eclipse.birt.chart.util.ChartExpressionUtil;
import org.eclipse.birt.report.model.api.ComputedColumnHandle;
import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.ReportItemHandle;
import org.eclipse.birt.report.model.api.extension.ExtendedElementException;
import org.eclipse.birt.report.model.api.extension.IElementCommand;
import org.eclipse.birt.report.model.api.extension.IPropertyDefinition;
import org.eclipse.birt.report.model.api.extension.IReportItem;
import org.eclipse.birt.report.model.api.metadata.IMethodInfo;
import org.eclipse.birt.report.model.api.metadata.IPropertyType;

public class FlashGadgetsReportItem extends FlashReportItemAdapter {

	public static String EXTENSION_NAME = "FlashGadgets"; //$NON-NLS-1$

	/**
	 * Stays null until deserialize, setModel or a "gadget.instance" set fills it; while it is
	 * null, getProperty and getPropertyDefinitions return null.
	 */
	private Gadget gadget = null;

	private static ILogger logger = Logger.getLogger( "com.obvivio.birt.flash.gadgets/trace" ); //$NON-NLS-1$

	public FlashGadgetsReportItem(DesignElementHandle handle) {
		super(handle);
	}

	/**
	 * Returns true only for extended item handles whose extension name equals EXTENSION_NAME; a
	 * null or any other object gives false.
	 */
	public static boolean isValidHandle(Object content) {
		return content instanceof ExtendedItemHandle
				&& EXTENSION_NAME.equals(((ExtendedItemHandle) content)
						.getExtensionName());
	}

	void setModel(Gadget gadget) {
		this.gadget = gadget;
	}

	/**
	 * The copy shares the same model handle but holds its own gadget obtained from copyInstance,
	 * or null when this item has none.
	 */
	public IReportItem copy() {
		FlashGadgetsReportItem reportItem = new FlashGadgetsReportItem(model);
		reportItem.gadget = gadget == null ? null : gadget
				.copyInstance();
		return reportItem;
	}

	public void setHandle(ExtendedItemHandle handle) {
		model = handle;
	}

	public void deserialize(String propName, ByteArrayInputStream data)
			throws ExtendedElementException {
		// Only this property, matched without regard to case, carries the gadget; any other name
		// leaves the current gadget untouched.
		if ("xmlRepresentation".equalsIgnoreCase(propName)) { //$NON-NLS-1$
			try {
				gadget = Serializer.instance()
						.fromXml(data, true);

				// The freshly read gadget goes through correctNeedleCount before any other method
				// sees it.
				GadgetsModelUtil.correctNeedleCount( gadget );

			} catch (IOException e) {
				logger.log(e);
				// A read failure is logged and leaves no gadget, so later property lookups return
				// null instead of a stale model.
				gadget = null;
			}
		}
	}

	/**
	 * For the XML property a failed write still yields an empty stream; any other property name
	 * gives null.
	 */
	public ByteArrayOutputStream serialize(String propName) {
		if ("xmlRepresentation".equalsIgnoreCase(propName)) { //$NON-NLS-1$
			try {
				return Serializer.instance()
						.asXml(gadget, true );
			} catch (Exception e) {
				logger.log(e);
			}
			return new ByteArrayOutputStream();
		}
		return null;
	}

	/**
	 * Names are matched case-sensitively here, unlike in serialize; "script" and "onRender" both
	 * return the same scripts text.
	 */
	public Object getProperty(final String propName) {
		if ( gadget == null )
		{
			return null;
		}

		if ( propName.equals( "gadget.instance" ) ) //$NON-NLS-1$
		{
			return gadget;
		}
		else if ( propName.equals( "script" ) || propName.equals( "onRender" ) ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			return gadget.getScripts( );
		}
		return null;
	}

	public void setProperty(final String propName, final Object value) {
		// The old value is captured before the command is built, so undo restores it; it is null
		// when there is no gadget.
		final Object oldValue = getProperty(propName);

		IElementCommand command = new IElementCommand() {

			public boolean canRedo() {
				return true;
			}

			public boolean canUndo() {
				return true;
			}

			public void execute() {
				basicSetProperty(propName, value);
			}

			public DesignElementHandle getElementHandle() {
				return model;
			}

			public String getLabel() {
				return Messages.getString( "FlashGadgetsReportItem.Label.EditFlashGadget" ); //$NON-NLS-1$
			}

			public void redo() {
				basicSetProperty(propName, value);
			}

			public void undo() {
				basicSetProperty(propName, oldValue);
			}
		};
		// Executing through the command stack applies the change now and also adds it to the undo
		// and redo history under the edit label.
		model.getModuleHandle().getCommandStack().execute(command);
	}

	private void basicSetProperty(String propName, Object value) {
		if (propName.equals("gadget.instance")) //$NON-NLS-1$
		{
			gadget = (Gadget) value;
		}
		else if (propName.equals("script") || propName.equals("onRender")) //$NON-NLS-1$ //$NON-NLS-2$
		{
			// Both script names write the same scripts field of the gadget.
			gadget.setScripts((String) value);
		}
	}

	public IMethodInfo[] getMethods(String scriptName) {
		if (scriptName != null && scriptName.equals("onRender")) //$NON-NLS-1$
		{
			FlashGadgetScriptClassInfo info = new FlashGadgetScriptClassInfo(
					IFlashGadgetEventHandler.class );

			List<IMethodInfo> list = info.getMethods( );

			// Methods whose names start with "before" come ahead of those starting with "after";
			// other pairs use case-insensitive name order. For example, afterRender, beforeDraw
			// and beforeRender sort to beforeDraw, beforeRender, afterRender.
			Collections.sort( list, new Comparator<IMethodInfo>( ) {

				public int compare( IMethodInfo method0, IMethodInfo method1 )
				{
					String name0 = method0.getName( );
					String name1 = method1.getName( );

					if ( name0.startsWith( "before" ) && name1.startsWith( "after" ) ) //$NON-NLS-1$ //$NON-NLS-2$
					{
						return -1;
					}

					if ( name0.startsWith( "after" ) && name1.startsWith( "before" ) ) //$NON-NLS-1$ //$NON-NLS-2$
					{
						return 1;
					}

					return name0.compareToIgnoreCase( name1 );
				}
			} );

			return list.toArray( new IMethodInfo[list.size( )] );

		}

		// No methods are offered for any other script name.
		return null;
	}

	public IPropertyDefinition[] getPropertyDefinitions() {
		if ( gadget == null )
		{
			return null;
		}

		// Two definitions are offered: "script" as plain string, and "onRender" as script type
		// carrying method info so it is treated as an event handler.
		return new IPropertyDefinition[] {
				new ChartPropertyDefinitionImpl( null, "script", //$NON-NLS-1$
						"property.script", false, IPropertyType.STRING_TYPE, null, null, null ), //$NON-NLS-1$
				new ChartPropertyDefinitionImpl( null, "onRender", "property.onRender", //$NON-NLS-1$ //$NON-NLS-2$
						false, IPropertyType.SCRIPT_TYPE, null,
						null, null, new ChartPropertyMethodInfo( "onRender", //$NON-NLS-1$
								null, null, null, null, false,
								false ) ) };

	}

	public Iterator<ComputedColumnHandle> availableBindings() {
		ExtendedItemHandle handle = (ExtendedItemHandle) model;
		Iterator<ComputedColumnHandle> allBindings = ChartItemUtil
				.getAllColumnBindingsIterator( handle );

		// Get bindings from the binding holder
		ReportItemHandle bindingHolder = ChartItemUtil
				.getBindingHolder( handle );
		// Filtering happens only when the binding holder has a cube; in every other case all
		// column bindings are returned unchanged.
		if ( bindingHolder != null && bindingHolder.getCube( ) != null )
		{
			// For CubeHandle binding holder, we need to filter bindings to make
			// sure it is valid

			// Without a gadget no query names a binding.
			List<String> queries = new ArrayList<String>( );
			// Each value definition contributes its query and, when it has a grouping definition,
			// every grouping expression.
			for ( ValueDefinition vd : gadget == null ? Collections.<ValueDefinition> emptyList( ) : gadget.getValueDefinition() )
			{
				queries.add( vd.getQuery() );

				if ( vd.getGroupingDefinition() != null )
				{
					queries.addAll( vd.getGroupingDefinition()
							.getExpressions( ) );
				}
			}

			ChartExpressionUtil.ExpressionCodec exprCodec = ChartModelHelper.instance( )
					.createExpressionCodec( );
			Set<String> bindingNames = new HashSet<String>( );
			for ( String query : queries )
			{
				// Null or blank queries are skipped, so they contribute no binding names.
				if ( query != null && query.trim().length() > 0 )
				{
					bindingNames.addAll( exprCodec.getBindingNames( query ) );
				}
			}

			List<ComputedColumnHandle> availableBindings = new ArrayList<ComputedColumnHandle>( );
			while ( allBindings.hasNext( ) )
			{
				ComputedColumnHandle binding = allBindings.next( );
				// Bindings keep their original order; for example, if the queries name only
				// "Sales" and "Region", then only the bindings with those two names are kept.
				if ( bindingNames.contains( binding.getName( ) ) )
				{
					availableBindings.add( binding );
				}
			}
			return availableBindings.iterator( );
		}
		return allBindings;
	}

}
