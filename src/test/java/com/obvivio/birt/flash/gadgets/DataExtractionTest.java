package com.obvivio.birt.flash.gadgets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.birt.report.engine.api.InstanceID;
import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.resources.ExtractData;
import org.junit.jupiter.api.Test;

/**
 * A gadget with embedData false loads its data from the flashgadgetsxml extraction of its item
 * instance; the extraction from a report document writes the data XML the embedded render would.
 */
public class DataExtractionTest
{

	private static final String ITEM = "meterDataURL"; //$NON-NLS-1$

	private static final byte[] BOM = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };

	/**
	 * Returns the data URL of the item, decoded twice as the Flash object decodes it.
	 */
	private static String dataURL( ) throws Exception
	{
		String vars = Reports.flashVars( Reports.exampleItems( ).get( ITEM ) );
		String encoded = vars.substring( vars.indexOf( "&dataURL=" ) + "&dataURL=".length( ) ); //$NON-NLS-1$ //$NON-NLS-2$
		return URLDecoder.decode( URLDecoder.decode( encoded, "UTF-8" ), "UTF-8" ); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Returns the value of a parameter of a URL as the viewer reads it.
	 */
	private static String parameter( String url, String name ) throws Exception
	{
		for ( String pair : url.substring( url.indexOf( '?' ) + 1 ).split( "&" ) ) //$NON-NLS-1$
		{
			if ( pair.startsWith( name + "=" ) ) //$NON-NLS-1$
			{
				return URLDecoder.decode( pair.substring( name.length( ) + 1 ), "UTF-8" ); //$NON-NLS-1$
			}
		}
		throw new AssertionError( "no " + name + " in " + url ); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Extracts an item instance of the example's report document in format flashgadgetsxml.
	 */
	private static byte[] extract( String instanceId ) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		ExtractData.extract( Reports.engine( ), Reports.runToDocument( Reports.EXAMPLE ), instanceId, "flashgadgetsxml", out ); //$NON-NLS-1$
		return out.toByteArray( );
	}

	@Test
	public void flashObjectLoadsDataFromTheExtractionOfItsInstance( ) throws Exception
	{
		String vars = Reports.flashVars( Reports.exampleItems( ).get( ITEM ) );
		assertFalse( vars.contains( "dataXML=" ), vars ); //$NON-NLS-1$
		// Encoded twice: "?" is "%253F".
		assertTrue( vars.contains( "&dataURL=extract%253F" ), vars ); //$NON-NLS-1$
		String url = dataURL( );
		assertEquals( "flashgadgetsxml", parameter( url, "__format" ), url ); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals( 400, InstanceID.parse( parameter( url, "__instanceid" ) ).getComponentID( ), url ); //$NON-NLS-1$
	}

	@Test
	public void extractionWritesBomAndTheDataXMLOfTheEmbeddedRender( ) throws Exception
	{
		byte[] extracted = extract( parameter( dataURL( ), "__instanceid" ) ); //$NON-NLS-1$
		assertArrayEquals( BOM, Arrays.copyOf( extracted, 3 ) );
		String xml = new String( extracted, 3, extracted.length - 3, "UTF-8" ); //$NON-NLS-1$

		// The same item with its data embedded: the render writes the data XML itself.
		ReportDesignHandle design = (ReportDesignHandle) Reports.engine( ).openReportDesign( Reports.EXAMPLE ).getDesignHandle( );
		for ( Object item : new ArrayList<Object>( design.getBody( ).getContents( ) ) )
		{
			if ( !"MeterDataURL".equals( ( (DesignElementHandle) item ).getName( ) ) ) //$NON-NLS-1$
			{
				( (DesignElementHandle) item ).drop( );
			}
		}
		design.findElement( "MeterDataURL" ).setProperty( "embedData", Boolean.TRUE ); //$NON-NLS-1$ //$NON-NLS-2$
		String embedded = new File( "target/dataurl-embedded.rptdesign" ).getAbsolutePath( ); //$NON-NLS-1$
		design.saveAs( embedded );
		String html = Reports.items( new String( Reports.render( embedded, "html" ), "UTF-8" ) ).get( ITEM ); //$NON-NLS-1$ //$NON-NLS-2$

		assertTrue( xml.contains( "<dial value=\"340.0\" bgColor=\"CC0000\"/>" ), xml ); //$NON-NLS-1$
		assertEquals( Reports.dataXML( html ), xml );
	}

	@Test
	public void unknownInstanceWritesHandleError( ) throws Exception
	{
		// An id that names no instance resolves no element. (A well-formed id of no element stops
		// earlier, in BIRT 4.6's own extraction planning.)
		assertEquals( "<chart>Cannot access the report item handle</chart>", //$NON-NLS-1$
				new String( extract( "nonsense" ), "UTF-8" ) ); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
