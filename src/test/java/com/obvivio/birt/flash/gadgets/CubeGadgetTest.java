package com.obvivio.birt.flash.gadgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.birt.report.engine.api.DataExtractionOption;
import org.eclipse.birt.report.engine.api.IReportDocument;
import org.eclipse.birt.report.engine.api.InstanceID;
import org.junit.jupiter.api.Test;

import com.obvivio.birt.flash.gadgets.dataextraction.CubeDataExtraction;
import com.obvivio.birt.report.engine.api.ExtractCubeData;
import com.obvivio.birt.report.engine.api.ICubeExtractionOption;

/**
 * Gadgets bound to the data cube "SalesCube" of the example report (amount summed by region:
 * East 120.5, North 40 + 35.5, South 64, West 80): rendered through the cube query helper and
 * the cube evaluators, and extracted from a report document by the cube data extraction.
 */
public class CubeGadgetTest
{

	private static final String BOM = "\uFEFF"; //$NON-NLS-1$

	@Test
	public void cubeBoundMeterAndSparkRenderTheCubeValues( ) throws Exception
	{
		// The meter's measure binding has no aggregateOn: the cube's grand total.
		String meter = Reports.dataXML( Reports.exampleItems( ).get( "cubeMeter" ) );
		assertTrue( meter.contains( "<dials><dial value=\"340.0\"/></dials>" ), meter );
		// The spark's measure is aggregated on the region level: one value per member, in member
		// order.
		String spark = Reports.dataXML( Reports.exampleItems( ).get( "cubeSpark" ) );
		assertTrue( spark.contains( "<dataset><set value=\"120.5\"/><set value=\"75.5\"/><set value=\"64.0\"/><set value=\"80.0\"/></dataset>" ),
				spark );
	}

	@Test
	public void gadgetInCrosstabCellShowsItsCellValue( ) throws Exception
	{
		String html = new String( Reports.render( Reports.EXAMPLE, "html" ), "UTF-8" ); //$NON-NLS-1$ //$NON-NLS-2$
		int start = html.indexOf( "id=\"cubeCrosstab\"" ); //$NON-NLS-1$
		assertTrue( start > 0, "no crosstab" ); //$NON-NLS-1$
		String crosstab = html.substring( start, html.indexOf( "</table>", start ) ); //$NON-NLS-1$
		List<String> values = new ArrayList<String>( );
		for ( String cell : crosstab.split( "<object " ) ) //$NON-NLS-1$
		{
			if ( cell.contains( "HBullet.swf" ) ) //$NON-NLS-1$
			{
				values.add( Reports.dataXML( cell ).replaceAll( "(?s).*<value>(.*)</value>.*", "$1" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		assertEquals( List.of( "120.5", "75.5", "64.0", "80.0" ), values );
	}

	@Test
	public void cubeExtractionGivesTheRenderedDataXML( ) throws Exception
	{
		IReportDocument document = Reports.engine( ).openReportDocument( Reports.runToDocument( Reports.EXAMPLE ) );
		try
		{
			for ( String[] item : new String[][]{ { "CubeMeter", "cubeMeter" }, { "CubeSpark", "cubeSpark" } } ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			{
				long id = document.getReportRunnable( ).getDesignHandle( ).getModuleHandle( ).findElement( item[0] ).getID( );
				ByteArrayOutputStream out = new ByteArrayOutputStream( );
				ExtractCubeData task = new ExtractCubeData( Reports.engine( ), document );
				task.extractCube( new InstanceID( null, id, null ), new CubeDataExtraction( ), out );
				task.close( );
				assertEquals( BOM + Reports.dataXML( Reports.exampleItems( ).get( item[1] ) ), out.toString( "UTF-8" ), item[0] ); //$NON-NLS-1$
			}

			// An instance id of no design element leaves the handle unset: the error fragment.
			ExtractCubeData task = new ExtractCubeData( Reports.engine( ), document );
			CubeDataExtraction extraction = new CubeDataExtraction( );
			ByteArrayOutputStream out = new ByteArrayOutputStream( );
			Option option = new Option( );
			option.setOutputStream( out );
			option.setOption( "UserParameters", Collections.singletonMap( "__instanceid", "/99999" ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			extraction.initialize( task.getReportContext( ), option );
			extraction.output( null );
			task.close( );
			assertEquals( "<chart>Cannot access the report item handle</chart>", out.toString( "UTF-8" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		finally
		{
			document.close( );
		}
	}

	private static class Option extends DataExtractionOption implements ICubeExtractionOption
	{
	}
}
