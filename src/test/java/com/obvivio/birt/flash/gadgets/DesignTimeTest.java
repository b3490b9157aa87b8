/*
 * Edits gadget report items through the BIRT design API the way a report designer does. Each test
 * opens its own design from the example report and reads an item's gadget through the
 * "gadget.instance" property. Gadgets are compared by the XML the Serializer writes with the
 * declaration left out; since unset features are left out of that XML, equal strings also mean
 * equal set state. The tests cover saving and reopening, the xmlRepresentation serialize and
 * deserialize round trip, copies, undo and redo on the command stack, on-render method metadata,
 * available bindings for data sets and cubes, and the general helper's properties.
 */
package com.obvivio.birt.flash.gadgets;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.birt.report.model.api.*;
import org.eclipse.birt.report.model.api.elements.structures.ComputedColumn;
import org.eclipse.birt.report.model.api.extension.IPropertyDefinition;
import org.eclipse.birt.report.model.api.extension.IReportItem;
import org.eclipse.birt.report.model.api.olap.*;
import org.junit.jupiter.api.Test;

import com.ibm.icu.util.ULocale;
import com.obvivio.birt.flash.gadgets.reportitem.FlashGadgetsReportItem;
import com.obvivio.birt.flash.gadgets.script.IFlashGadgetEventHandler;
import com.obvivio.birt.flash.gadgets.serialize.Serializer;
import com.obvivio.birt.flash.gadgets.util.GadgetsGeneralHelper;

/**
 * Design-time editing of gadget items through the BIRT model API, as a report designer does it.
 */
public class DesignTimeTest
{

	private static final String INSTANCE = "gadget.instance";

	private static final String XML = "xmlRepresentation";

	private static ReportDesignHandle open( String path ) throws Exception
	{
		// Only the side effect of Reports.engine() is used; its result is discarded before a
		// separate English-locale design session opens the file.
		Reports.engine( );
		return new DesignEngine( new DesignConfig( ) ).newSessionHandle( ULocale.ENGLISH ).openDesign( path );
	}

	private static String xml( Object gadget )
	{
		// asXml gives an empty stream for a null gadget, so without this check two missing gadgets
		// would compare as equal.
		assertNotNull( gadget );
		return Serializer.instance( ).asXml( (Gadget) gadget, true ).toString( );
	}

	private static IReportItem item( ReportDesignHandle design, String name ) throws Exception
	{
		return ( (ExtendedItemHandle) design.findElement( name ) ).getReportItem( );
	}

	private static Gadget gadget( ReportDesignHandle design, String name ) throws Exception
	{
		return (Gadget) item( design, name ).getProperty( INSTANCE );
	}
	private static ByteArrayInputStream in( String text ) throws Exception
	{
		return new ByteArrayInputStream( text.getBytes( "UTF-8" ) );
	}

	/**
	 * Keeps the iteration order of availableBindings, so assertions on the list also check that
	 * order.
	 */
	private static List<String> bindings( IReportItem item )
	{
		List<String> names = new ArrayList<String>( );
		( (FlashGadgetsReportItem) item ).availableBindings( ).forEachRemaining( b -> names.add( b.getName( ) ) );
		return names;
	}

	@Test
	public void savedAndReopenedDesignKeepsEveryGadgetAndEdits( ) throws Exception
	{
		ReportDesignHandle design = open( Reports.EXAMPLE );
		// An onRender script is set before saving so the round trip also covers scripts; the check
		// after reopening expects it inside the gadget XML as a scripts element.
		item( design, "Meter" ).setProperty( "onRender", "function beforeRendering( gadget, context ) {}" );
		Map<String, String> before = new LinkedHashMap<String, String>( );
		// Only items with the FlashGadgets extension are captured, keyed by element name in body
		// order; the cast expects every body content to be an ExtendedItemHandle.
		for ( Object o : design.getBody( ).getContents( ) )
		{
			ExtendedItemHandle handle = (ExtendedItemHandle) o;
			if ( !"FlashGadgets".equals( handle.getExtensionName( ) ) )
			{
				continue;
			}
			assertTrue( handle.getReportItem( ) instanceof FlashGadgetsReportItem );
			before.put( handle.getName( ), xml( handle.getReportItem( ).getProperty( INSTANCE ) ) );
		}
		String saved = new File( "target/designtime-saved.rptdesign" ).getAbsolutePath( );
		design.saveAs( saved );
		ReportDesignHandle again = open( saved );

		// Each reopened gadget must give exactly the XML captured before saving.
		for ( String name : before.keySet( ) )
		{
			assertEquals( before.get( name ), xml( gadget( again, name ) ), name );
		}
		assertTrue( before.get( "Meter" ).contains( "<scripts>function beforeRendering" ) );

		List<String> types = new ArrayList<String>( );
		// An add-on's type is the simple name of the first interface its class implements, the
		// same name the serializer uses as the element name.
		gadget( again, "Blank" ).getAddOns( ).forEach( a -> types.add( a.getClass( ).getInterfaces( )[0].getSimpleName( ) ) );
		assertEquals( Arrays.asList( "TextAddOn", "LineAddOn", "RectangleAddOn", "PolygonAddOn", "CircleAddOn",
				"ArcAddOn", "ImageAddOn" ), types );
		// Index 5 is the ArcAddOn in the order asserted above; only its outer radius is expected
		// to be set.
		ArcAddOn ring = (ArcAddOn) gadget( again, "Blank" ).getAddOns( ).get( 5 );
		assertTrue( ring.isSetOuterRadius( ) && !ring.isSetStartAngle( ) );
		List<MeterNeedle> needles = gadget( again, "Meter" ).getMeter( ).getNeedles( );
		assertEquals( "0000CC", needles.get( 1 ).getBackgroundColor( ) );
		// The first needle still has size and showValue unset after saving, so unset features are
		// not written back with their default values.
		assertFalse( needles.get( 0 ).isSetSize( ) || needles.get( 0 ).isSetShowValue( ) );
	}

	@Test
	public void serializeAndDeserializeKeepSetStateAndSubtypesAndCopiesAreIndependent( ) throws Exception
	{
		ReportDesignHandle design = open( Reports.EXAMPLE );
		// Two items on the same element: the writer builds its gadget from hand-written XML, and
		// the reader parses whatever the writer serializes.
		FlashGadgetsReportItem writer = new FlashGadgetsReportItem( design.findElement( "Meter" ) );
		// Values that look like defaults, such as size 0, lineWidth 0 and borderThickness 0, are
		// written as elements, so the isSet checks below expect them to be set after reading.
		writer.deserialize( XML, in( "<Gadget><type>Meter</type><valueDefinition>"
				+ "<ValueDefinition><query>row[\"amount\"]</query></ValueDefinition><ValueDefinition/></valueDefinition>"
				+ "<thresholds><Threshold><startValue>10</startValue><endValue>20</endValue><color>FF0000</color></Threshold>"
				+ "<Threshold><startValue>30</startValue><lineWidth>0</lineWidth></Threshold></thresholds>"
				+ "<meter><needles><MeterNeedle><size>0</size></MeterNeedle><MeterNeedle/></needles></meter>"
				+ "<addOns><TextAddOn><label>Note</label><fontSize>12</fontSize></TextAddOn>"
				+ "<RectangleAddOn><endX>5</endX><borderThickness>0</borderThickness></RectangleAddOn></addOns></Gadget>" ) );
		Gadget built = (Gadget) writer.getProperty( INSTANCE );
		// set in code to their default values: they still count as set
		built.getMeter( ).getNeedles( ).get( 1 ).setShowValue( false );
		( (TextAddOn) built.getAddOns( ).get( 0 ) ).setBold( false );

		FlashGadgetsReportItem reader = new FlashGadgetsReportItem( design.findElement( "Meter" ) );
		reader.deserialize( XML, new ByteArrayInputStream( writer.serialize( XML ).toByteArray( ) ) );
		Gadget read = (Gadget) reader.getProperty( INSTANCE );
		// Equal XML shows the two features set in code survive the serialize and deserialize round
		// trip.
		assertEquals( xml( built ), xml( read ) );
		TextAddOn text = (TextAddOn) read.getAddOns( ).get( 0 );
		assertTrue( text.isSetBold( ) && text.isSetFontSize( ) && !text.isSetItalic( ) );
		RectangleAddOn box = (RectangleAddOn) read.getAddOns( ).get( 1 );
		assertTrue( box.isSetBorderThickness( ) && !box.isSetFillTransparency( ) );
		Threshold line = read.getThresholds( ).get( 1 );
		assertTrue( line.isSetStartValue( ) && line.isSetLineWidth( ) && !line.isSetEndValue( ) );
		List<MeterNeedle> needles = read.getMeter( ).getNeedles( );
		// Needle 0 had size in the XML but never showValue; needle 1 had showValue set to false in
		// code and keeps it set.
		assertTrue( needles.get( 0 ).isSetSize( ) && !needles.get( 0 ).isSetShowValue( ) && needles.get( 1 ).isSetShowValue( ) );

		String original = xml( read );
		// Every edit below goes to the copy's nested needles, thresholds, add-ons and lists, and
		// the original's XML must stay the same, so copyInstance has to copy the whole tree.
		Gadget copy = read.copyInstance( );
		assertEquals( original, xml( copy ) );
		copy.getMeter( ).getNeedles( ).get( 0 ).setBackgroundColor( "000000" );
		copy.getThresholds( ).get( 0 ).setColor( "00FF00" );
		( (TextAddOn) copy.getAddOns( ).get( 0 ) ).setLabel( "Changed" );
		copy.getAddOns( ).remove( 1 );
		copy.getValueDefinition( ).clear( );
		assertEquals( original, xml( read ) );

		// unreadable XML leaves the item without a gadget
		reader.deserialize( XML, in( "<Gadget><meter>" ) );
		// The reader held a gadget before this call, so null here shows the earlier gadget was
		// dropped rather than kept.
		assertNull( reader.getProperty( INSTANCE ) );
	}

	@Test
	public void setPropertyIsUndoableAndCopyHasItsOwnGadget( ) throws Exception
	{
		ReportDesignHandle design = open( Reports.EXAMPLE );
		IReportItem item = item( design, "Meter" );
		CommandStack stack = design.getCommandStack( );
		Gadget old = (Gadget) item.getProperty( INSTANCE );
		// Edits go to a copy so the old gadget stays intact for the undo check.
		Gadget edited = old.copyInstance( );
		edited.setTitle( "Edited" );

		// Setting the instance runs through the command stack under the label checked next.
		item.setProperty( INSTANCE, edited );
		assertSame( edited, item.getProperty( INSTANCE ) );
		assertEquals( "Edit Flash Gadget", stack.getUndoLabel( ) );
		// Undo and redo swap the very same objects back, not copies of them.
		stack.undo( );
		assertSame( old, item.getProperty( INSTANCE ) );
		stack.redo( );
		assertSame( edited, item.getProperty( INSTANCE ) );

		String script = "function afterRendering( gadget, context ) {}";
		// A value set as "script" is read back as "onRender", and after redo it is stored in the
		// gadget set above as its scripts feature.
		item.setProperty( "script", script );
		assertEquals( script, item.getProperty( "onRender" ) );
		stack.undo( );
		assertNull( item.getProperty( "onRender" ) );
		stack.redo( );
		assertEquals( script, edited.getScripts( ) );

		// The copied item gets its own gadget with equal XML; clearing onRender on the copy leaves
		// the original item's script as it was.
		IReportItem copy = item.copy( );
		Gadget copied = (Gadget) copy.getProperty( INSTANCE );
		assertNotSame( edited, copied );
		assertEquals( xml( edited ), xml( copied ) );
		copy.setProperty( "onRender", "" );
		assertEquals( script, item.getProperty( "script" ) );
	}

	@Test
	public void onRenderMethodsAndScriptPropertyDefinitions( ) throws Exception
	{
		ReportDesignHandle design = open( Reports.EXAMPLE );
		IReportItem item = item( design, "Meter" );

		List<String> before = new ArrayList<String>( );
		List<String> after = new ArrayList<String>( );
		// Builds the expected order: method names starting with "before" first, then the rest,
		// each group sorted case-insensitively; getMethods("onRender") must list them in exactly
		// that order.
		for ( Method m : IFlashGadgetEventHandler.class.getMethods( ) )
		{
			( m.getName( ).startsWith( "before" ) ? before : after ).add( m.getName( ) );
		}
		before.sort( String.CASE_INSENSITIVE_ORDER );
		after.sort( String.CASE_INSENSITIVE_ORDER );
		before.addAll( after );
		List<String> methods = new ArrayList<String>( );
		Arrays.asList( item.getMethods( "onRender" ) ).forEach( m -> methods.add( m.getName( ) ) );
		assertEquals( before, methods );
		// Only onRender carries a method list; "script" has none.
		assertNull( item.getMethods( "script" ) );

		IPropertyDefinition[] defs = item.getPropertyDefinitions( );
		// The first two definitions are script then onRender, and onRender's method info has the
		// property's name.
		assertEquals( Arrays.asList( "script", "onRender" ), Arrays.asList( defs[0].getName( ), defs[1].getName( ) ) );
		assertEquals( "onRender", defs[1].getMethodInfo( ).getName( ) );
		DesignElementHandle handle = design.findElement( "Meter" );
		assertEquals( "Script", handle.getPropertyDefn( "script" ).getDisplayName( ) );
		assertEquals( "On Render", handle.getPropertyDefn( "onRender" ).getDisplayName( ) );
	}

	@Test
	public void availableBindingsAreAllForDataSetsAndOnlyTheQueriedForCubes( ) throws Exception
	{
		ReportDesignHandle design = open( Reports.EXAMPLE );
		// For the data-set-bound Meter every binding is available, in the order the design
		// declares them.
		assertEquals( Arrays.asList( "amount", "target", "region", "ceiling" ), bindings( item( design, "Meter" ) ) );

		ElementFactory factory = design.getElementFactory( );
		// Builds a tabular cube over the Sales data set: one Region dimension with a single region
		// level, and one measure group holding amount and target.
		TabularCubeHandle cube = factory.newTabularCube( "SalesCube" );
		cube.setDataSet( design.findDataSet( "Sales" ) );
		design.getCubes( ).add( cube );
		TabularDimensionHandle dimension = factory.newTabularDimension( "Region" );
		cube.add( "dimensions", dimension );
		TabularHierarchyHandle hierarchy = factory.newTabularHierarchy( null );
		dimension.add( "hierarchies", hierarchy );
		TabularLevelHandle level = factory.newTabularLevel( dimension, "region" );
		level.setColumnName( "region" );
		hierarchy.add( "levels", level );
		TabularMeasureGroupHandle group = factory.newTabularMeasureGroup( "Measures" );
		cube.add( "measureGroups", group );
		ExtendedItemHandle handle = factory.newExtendedItem( "CubeMeter", "FlashGadgets" );
		design.getBody( ).add( handle );
		// CubeMeter is bound to this cube with three bindings: the measures amount and target, and
		// the region level.
		handle.setCube( cube );
		for ( String name : new String[]{ "amount", "target" } )
		{
			TabularMeasureHandle measure = factory.newTabularMeasure( name );
			measure.setMeasureExpression( "dataSetRow[\"" + name + "\"]" );
			group.add( "measures", measure );
			ComputedColumn column = StructureFactory.newComputedColumn( handle, name );
			column.setExpression( "measure[\"" + name + "\"]" );
			handle.addColumnBinding( column, false );
		}
		ComputedColumn region = StructureFactory.newComputedColumn( handle, "region" );
		region.setExpression( "dimension[\"Region\"][\"region\"]" );
		handle.addColumnBinding( region, false );

		// the value query names amount, the grouping region; a blank query names nothing
		handle.getReportItem( ).setProperty( INSTANCE, Serializer.instance( ).fromXml( in( "<Gadget><type>Meter</type>"
				+ "<valueDefinition><ValueDefinition><query>data[\"amount\"]</query><groupingDefinition><expressions>"
				+ "<string>data[\"region\"]</string></expressions></groupingDefinition></ValueDefinition>"
				+ "<ValueDefinition><query> </query></ValueDefinition></valueDefinition></Gadget>" ), true ) );
		// target is bound on the item but named by no query, so it is left out of the available
		// bindings.
		assertEquals( Arrays.asList( "amount", "region" ), bindings( handle.getReportItem( ) ) );
		// without a gadget no query names a binding
		handle.getReportItem( ).setProperty( INSTANCE, null );
		// With the instance cleared the list is empty, even though all three bindings are still on
		// the item.
		assertEquals( Arrays.asList( ), bindings( handle.getReportItem( ) ) );
	}

	@Test
	public void generalHelperSetsOutputFormatAnimationAndBindsTheModel( ) throws Exception
	{
		ReportDesignHandle design = open( Reports.EXAMPLE );
		ExtendedItemHandle handle = (ExtendedItemHandle) design.findElement( "Meter" );
		GadgetsGeneralHelper helper = new GadgetsGeneralHelper( handle );
		// getModel returns the same gadget object the item holds, not a copy.
		assertSame( gadget( design, "Meter" ), helper.getModel( ) );

		// pJSType writes true as outputFormat "JS" and false as "Flash", and reads its state back
		// from that property.
		assertFalse( helper.pJSType( ).get( ) );
		helper.pJSType( ).set( true );
		assertEquals( "JS", handle.getProperty( "outputFormat" ) );
		assertTrue( helper.pJSType( ).get( ) );
		helper.pJSType( ).set( false );
		assertEquals( "Flash", handle.getProperty( "outputFormat" ) );

		// Animation starts on; turning it off sets both turn-off flags on the model.
		assertTrue( helper.pUseAnimation( ).get( ) );
		helper.pUseAnimation( ).set( false );
		assertTrue( helper.getModel( ).isTurnOffAnimation( ) && helper.getModel( ).isTurnOffDefaultAnimination( ) );
		assertFalse( helper.pUseAnimation( ).get( ) );

		Gadget replacement = gadget( design, "Thermometer" );
		// bindModel puts the given gadget into the handle's item, replacing the Meter's own
		// gadget.
		new GadgetsGeneralHelper( handle, replacement ).bindModel( );
		assertSame( replacement, gadget( design, "Meter" ) );
	}
}
