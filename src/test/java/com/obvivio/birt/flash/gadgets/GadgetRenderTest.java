package com.obvivio.birt.flash.gadgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Renders the example report to HTML through the engine: each gadget type embeds its SWF and the
 * data XML of its bound values.
 */
public class GadgetRenderTest
{

	private static String item( String bookmark ) throws Exception
	{
		Map<String, String> items = Reports.exampleItems( );
		assertTrue( items.containsKey( bookmark ), "no item " + bookmark + " in " + items.keySet( ) );
		return items.get( bookmark );
	}

	private static void assertGadget( String bookmark, String swf, String... xmlParts ) throws Exception
	{
		String html = item( bookmark );
		assertTrue( html.contains( "Flash Widgets/" + swf + "\"" ), bookmark + " embeds " + swf + ": " + html );
		String xml = Reports.dataXML( html );
		for ( String part : xmlParts )
		{
			assertTrue( xml.contains( part ), bookmark + " has " + part + " in " + xml );
		}
	}

	@Test
	public void meterWithAggregateScaleExpressionRegionsAndStyleFont( ) throws Exception
	{
		// Sum of the five amounts; the scale maximum is the binding "ceiling" and the needle's
		// tool text the binding "region", both of the first row.
		assertGadget( "meter", "AngularGauge.swf", "<dial value=\"340.0\" bgColor=\"CC0000\" toolText=\"North\"/>",
				"<dial value=\"60.0\" bgColor=\"0000CC\"/>", "upperLimit=\"300.0\"",
				"<color minValue=\"0.0\" maxValue=\"150.0\" name=\"Low\" code=\"FF6666\"/>",
				"baseFont=\"Verdana\"", "baseFontColor=\"336699\"" );
	}

	@Test
	public void regionsSortByFractionalStartAndFilteredBindingAggregatesItsRows( ) throws Exception
	{
		String design = Reports.exampleWith( "fractions-and-filter",
				"<Region><startValue>0</startValue><endValue>150</endValue>", "<Region><startValue>0.5</startValue><endValue>150</endValue>",
				"<Region><startValue>150</startValue><endValue>500</endValue>", "<Region><startValue>0.2</startValue><endValue>500</endValue>",
				"<max>row[\"ceiling\"]</max>", "<max>row[\"north\"]</max>",
				"<structure><property name=\"name\">ceiling</property>",
				"<structure><property name=\"name\">north</property><expression name=\"expression\">dataSetRow[\"amount\"]</expression>"
						+ "<property name=\"dataType\">float</property><property name=\"aggregateFunction\">SUM</property>"
						+ "<expression name=\"filterExpr\">dataSetRow[\"region\"] == \"North\"</expression></structure>"
						+ "<structure><property name=\"name\">ceiling</property>" );
		String xml = Reports.dataXML( Reports.items( new String( Reports.render( design, "html" ), "UTF-8" ) ).get( "meter" ) );
		// "Good" starts at 0.2, before "Low" at 0.5
		assertTrue( xml.indexOf( "name=\"Good\"" ) < xml.indexOf( "name=\"Low\"" ), xml );
		// the scale maximum sums the amounts of the North rows only
		assertTrue( xml.contains( "upperLimit=\"75.5\"" ), xml );
	}

	@Test
	public void linearGaugeWithThresholdsAndFilter( ) throws Exception
	{
		// The filter drops the North rows, so East is the first value.
		assertGadget( "linearGauge", "HLinearGauge.swf", "<pointer value=\"120.5\"",
				"<point startValue=\"100.0\" endValue=\"100.0\" displayValue=\"Goal\"",
				"<point startValue=\"150.0\" endValue=\"200.0\" displayValue=\"Stretch\"" );
	}

	@Test
	public void thermometerCylinderAndBullets( ) throws Exception
	{
		assertGadget( "thermometer", "Thermometer.swf", "<value>120.5</value>", "gaugeFillColor=\"FF3300\"" );
		assertGadget( "cylinder", "Cylinder.swf", "<value>60.0</value>", "cylFillColor=\"3399FF\"" );
		assertGadget( "bulletH", "HBullet.swf", "<target>75.0</target><value>68.0</value>" );
		assertGadget( "bulletV", "VBullet.swf", "<value>60.0</value>" );
	}

	@Test
	public void sparkTakesEveryRowInSortOrder( ) throws Exception
	{
		assertGadget( "spark", "SparkLine.swf",
				"<dataset><set value=\"64.0\"/><set value=\"35.5\"/><set value=\"80.0\"/><set value=\"120.5\"/><set value=\"40.0\"/></dataset>" );
	}

	@Test
	public void blankDrawsEveryAddOnWithItsGeometry( ) throws Exception
	{
		String xml = Reports.dataXML( item( "blank" ) );
		assertTrue( item( "blank" ).contains( "DrawingPad.swf" ) );
		// The list is written from last to first; percents become pixels of the 288x192 canvas.
		// The text add-on has no font of its own: it takes the item's style.
		String[] expected = { "type=\"image\" x=\"244\" y=\"153\" url=\"", "type=\"arc\" x=\"144\" y=\"153\"",
				"type=\"circle\" x=\"230\" y=\"86\"", "type=\"polygon\" x=\"172\" y=\"86\"",
				"type=\"rectangle\" x=\"28\" y=\"57\" fillColor=\"FFCC00\" toX=\"115\" toY=\"115\"",
				"type=\"line\" x=\"28\" y=\"38\" toX=\"259\" toY=\"38\"",
				"type=\"text\" x=\"28\" y=\"19\" label=\"Drawing pad\" font=\"Verdana\"" };
		int last = -1;
		for ( String part : expected )
		{
			int at = xml.indexOf( part );
			assertTrue( at > last, part + " in order in " + xml );
			last = at;
		}
		// The SWF image went through the image handler.
		assertTrue( xml.matches( "(?s).*url=\"file:[^\"]*test-images/[^\"]*\\.swf\".*" ), xml );
	}

	@Test
	public void emptyCanvasShowsPlaceholderAndEmptyDataShowsNoDataGadget( ) throws Exception
	{
		// Rows filtered away give the No Data gadget too, labelled with the item's alt text.
		assertTrue( Reports.dataXML( item( "filteredAway" ) ).contains( "label=\"No sale above 1000\"" ) );
		assertGadget( "emptyCanvas", "DrawingPad.swf",
				"<annotationGroup id=\"Empty\"", "label=\"Add add-ons to draw on this blank gadget\"" );
		String noData = Reports.dataXML( item( "noData" ) );
		assertTrue( noData.contains( "label=\"No data to display\"" ), noData );
		assertTrue( noData.contains( "<dial showValue=\"0\" value=\"0\"/>" ), noData );
		assertEquals( -1, noData.indexOf( "caption=" ) );
	}
}
