package com.obvivio.birt.flash.gadgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.birt.report.model.api.ActionHandle;
import org.eclipse.birt.report.model.api.ColumnHintHandle;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.StructureFactory;
import org.junit.jupiter.api.Test;

/**
 * Event scripts, Java event handlers, hyperlinks and click scripts of rendered gadgets: the items
 * scriptMeter, handlerGauge and linkMeter of the example report.
 */
public class ScriptAndLinkTest
{

	private static String item( Map<String, String> items, String bookmark )
	{
		assertTrue( items.containsKey( bookmark ), "no item " + bookmark + " in " + items.keySet( ) );
		return items.get( bookmark );
	}

	private static void assertContains( String text, String... parts )
	{
		for ( String part : parts )
		{
			assertTrue( text.contains( part ), part + " in " + text );
		}
	}

	/**
	 * Returns the values of the link attributes of the data XML in order, URL-decoded once.
	 */
	private static List<String> links( String xml ) throws Exception
	{
		List<String> links = new ArrayList<String>( );
		Matcher m = Pattern.compile( " link=\"([^\"]*)\"" ).matcher( xml );
		while ( m.find( ) )
		{
			links.add( URLDecoder.decode( m.group( 1 ), "UTF-8" ) );
		}
		return links;
	}

	@Test
	public void onRenderScriptFunctionsChangeWhatIsWritten( ) throws Exception
	{
		String xml = Reports.dataXML( item( Reports.exampleItems( ), "scriptMeter" ) );
		// beforeRendering sets the title, afterDataSetFilled doubles the first amount (40),
		// beforeDrawNeedle and beforeDrawRegion recolour the needle and the region.
		assertContains( xml, "caption=\"Set by JavaScript\"", "<dial value=\"80\" bgColor=\"00CC00\"/>",
				"name=\"Low\" code=\"FFCC00\"" );
	}

	@Test
	public void javaEventHandlerClassChangesWhatIsWritten( ) throws Exception
	{
		String xml = Reports.dataXML( item( Reports.exampleItems( ), "handlerGauge" ) );
		assertContains( xml, "caption=\"Set by Java\"", "displayValue=\"Goal\" color=\"FF9900\"",
				"label=\"Checked by Java\"", "<pointer value=\"40.0\" sides=\"3\" color=\"9900FF\"/>" );
	}

	@Test
	public void actionsBecomeLinksAndClickScriptsBecomeFunctions( ) throws Exception
	{
		String html = item( Reports.exampleItems( ), "linkMeter" );
		String xml = Reports.dataXML( html );
		List<String> links = links( xml );
		assertEquals( 4, links.size( ), xml );

		// Add-ons are written last to first: the click script of "Ask", then the drill-through of
		// "Detail" with its parameter binding evaluated on the first row and its target bookmark.
		String askFunction = "ActuateInvokeScriptGadgetFunc" + "Ask".hashCode( ); //$NON-NLS-1$
		assertTrue( links.get( 0 ).startsWith( "j-" + askFunction ), links.get( 0 ) );
		assertContains( html, "function " + askFunction + "( value ) {" );
		assertTrue( links.get( 1 ).startsWith( "run?__report=" ), links.get( 1 ) );
		assertContains( links.get( 1 ), "gadgets.rptdesign&", "&region=North&", "&__bookmark=linkMeter" );

		// Needle 0: the hyperlink's URI expression evaluated, "n-" for the _blank target, and the
		// needle value under the URL value's parameter name.
		assertTrue( links.get( 2 ).startsWith( "n-http://example.com/sales/North?amount=40" ), links.get( 2 ) );
		// Needle 1: a click script called with the needle value and all values.
		assertEquals( "JavaScript:ActuateInvokeScriptGadgetFunc602Needle1(60.0,40.0,60.0)", links.get( 3 ) );
		assertContains( html, "function ActuateInvokeScriptGadgetFunc602Needle1( needleValue, value1,value2 ) {alert(needleValue);}" );

		// The gadget's own click script; its bookmark action is opened from the script.
		Matcher click = Pattern.compile( "clickURL=\"j-(ActuateInvokeScriptGadgetFunc\\w+)-40.0,60.0\"" ).matcher( xml );
		assertTrue( click.find( ), xml );
		String body = html.substring( html.indexOf( "function " + click.group( 1 ) + "( value ) {" ) );
		assertTrue( body.contains( "alert(value1);if(viewer && !viewer.isInteractive()) {open('#scriptMeter', '_self');return false;}}" ),
				body );
	}

	@Test
	public void dataSetColumnActionLinksOnlyMeterAndGaugeNeedlesWithoutLinkOrScript( ) throws Exception
	{
		Map<String, String> items = Reports.items( new String( Reports.render( designWithAmountAction( "hyperlink" ), "html" ), "UTF-8" ) );
		// handlerGauge's needle shows row["amount"] and has no link of its own.
		assertEquals( List.of( "n-http://example.com/amount/40" ), links( Reports.dataXML( item( items, "handlerGauge" ) ) ) );
		// linkMeter keeps its own needle link and its needle click script.
		List<String> links = links( Reports.dataXML( item( items, "linkMeter" ) ) );
		assertTrue( links.get( 2 ).startsWith( "n-http://example.com/sales/North" ), links.get( 2 ) );
		assertTrue( links.get( 3 ).startsWith( "JavaScript:" ), links.get( 3 ) );

		// A bookmark action of the column gives no default link.
		items = Reports.items( new String( Reports.render( designWithAmountAction( "bookmark-link" ), "html" ), "UTF-8" ) );
		assertEquals( List.of( ), links( Reports.dataXML( item( items, "handlerGauge" ) ) ) );
	}

	@Test
	public void unreadableActionGivesNoLinkAndUnnamedAddOnKeepsItsClickScript( ) throws Exception
	{
		String design = Reports.exampleWith( "broken-links",
				"<MeterNeedle><clickURL><baseURL>&lt;structure&gt;&lt;property name=\"linkType\"&gt;hyperlink",
				"<MeterNeedle><clickURL><baseURL>&lt;structure&gt;&lt;property name=\"linkType\"&gt;hyperlink&lt;/wrong&gt;",
				"<TextAddOn><name>Ask</name>", "<TextAddOn>" );
		List<String> links = links( Reports.dataXML( item( Reports.items( new String( Reports.render( design, "html" ), "UTF-8" ) ), "linkMeter" ) ) );
		// the unnamed add-on still calls its click script, the drill-through follows, and needle 0,
		// whose action cannot be read, has no link
		assertTrue( links.get( 0 ).startsWith( "j-ActuateInvokeScriptGadgetFunc(" ), links.get( 0 ) );
		assertTrue( links.get( 1 ).startsWith( "run?__report=" ), links.get( 1 ) );
		assertTrue( links.get( 2 ).startsWith( "JavaScript:ActuateInvokeScriptGadgetFunc602Needle1(" ), links.get( 2 ) );
		assertEquals( 3, links.size( ), links.toString( ) );
	}

	/**
	 * Saves a copy of the example report whose data set column "amount" has an action of the given
	 * type, and returns its path.
	 */
	private static String designWithAmountAction( String linkType ) throws Exception
	{
		ReportDesignHandle design = (ReportDesignHandle) Reports.engine( ).openReportDesign( Reports.EXAMPLE ).getDesignHandle( );
		for ( Iterator<?> it = design.findDataSet( "Sales" ).getPropertyHandle( "columnHints" ).iterator( ); it.hasNext( ); )
		{
			ColumnHintHandle hint = (ColumnHintHandle) it.next( );
			if ( "amount".equals( hint.getColumnName( ) ) )
			{
				ActionHandle action = hint.setAction( StructureFactory.createAction( ) );
				action.setLinkType( linkType );
				action.setURI( "\"http://example.com/amount/\" + row[\"amount\"]" );
				action.setTargetBookmark( "\"top\"" );
			}
		}
		String path = Reports.exampleCopyPath( "amount-action-" + linkType );
		design.saveAs( path );
		return path;
	}
}
