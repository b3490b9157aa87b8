package com.obvivio.birt.flash.gadgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.PDFRenderOption;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * Renders the example report as HTML5 (JS) output in HTML, and to PDF: the JS gadget as a
 * server-side SVG image, Flash gadgets as their PDF warning or as the Flash HTML that BIRT's PDF
 * emitter embeds.
 */
public class OutputFormatTest
{

	private static final String SWF_FORMATS = "PNG;GIF;JPG;BMP;SWF;SVG"; //$NON-NLS-1$

	private static final String BIRT_FLASH_NOT_SUPPORTED = "Flash object report items are not supported in this report format."; //$NON-NLS-1$

	@Test
	public void jsGadgetInHtmlWritesContainerAndOptionsScript( ) throws Exception
	{
		HTMLRenderOption option = new HTMLRenderOption( );
		option.setOutputFormat( "html" ); //$NON-NLS-1$
		option.setBaseURL( "http://viewer.example/birt" ); //$NON-NLS-1$
		String html = new String( Reports.render( Reports.EXAMPLE, option ), "UTF-8" ); //$NON-NLS-1$
		int start = html.indexOf( "id=\"jsMeter\"" ); //$NON-NLS-1$
		assertTrue( start >= 0, "no jsMeter item" ); //$NON-NLS-1$
		String item = html.substring( start, html.indexOf( "})();</script>", start ) ); //$NON-NLS-1$

		Matcher div = Pattern.compile( "<div height=\"192.0px\" id=\"(AngularGauge\\w+)\" width=\"288.0px\"></div>" ).matcher( item ); //$NON-NLS-1$
		assertTrue( div.find( ), "container div in " + item ); //$NON-NLS-1$
		String id = div.group( 1 );
		// the viewer's scripts, resolved against the report context's base URL
		assertTrue( item.contains( "<script src=\"http://viewer.example/birt/iv/html5charts/detectJSLib.js\"" ), item ); //$NON-NLS-1$
		assertTrue( item.contains( "detectJSLib(\"http://viewer.example/birt/iv/html5charts/html5charts.js\"" ), item ); //$NON-NLS-1$
		assertFalse( item.contains( "<object" ), item ); //$NON-NLS-1$

		Matcher json = Pattern.compile( "var options = (\\{.*\\});var clientGadget = new actuate.report.HTML5Chart.ClientGadget\\( options \\);" ).matcher( item ); //$NON-NLS-1$
		assertTrue( json.find( ), "options in " + item ); //$NON-NLS-1$
		JSONObject options = new JSONObject( json.group( 1 ) );
		assertEquals( id, options.getString( "container" ) ); //$NON-NLS-1$
		assertEquals( "HTML5Gadget_" + id, options.getString( "id" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals( "AngularGauge.swf", options.getString( "swf" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals( 288, options.getInt( "width" ) ); //$NON-NLS-1$
		assertEquals( 192, options.getInt( "height" ) ); //$NON-NLS-1$
		// JS output always embeds its data, so there is no data URL (and no click callback)
		assertFalse( options.has( "dataURL" ) || options.has( "clickURL" ), options.toString( ) ); //$NON-NLS-1$ //$NON-NLS-2$
		String xml = options.getString( "dataXML" ); //$NON-NLS-1$
		assertTrue( xml.contains( "caption=\"HTML5 meter\"" ) && xml.contains( "<dial value=\"340.0\"/>" ), xml ); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void pdfShowsSvgOfJsGadgetAndWarningsOfFlashGadgetsWithoutData( ) throws Exception
	{
		// The PDF emitter declares no SWF image format; the run still reaches the item's PDF rules.
		PdfReader pdf = new PdfReader( Reports.render( Reports.EXAMPLE, "pdf" ) ); //$NON-NLS-1$
		String text = text( pdf );
		// embedData false: the pdfWarning text, or the default warning when it is unset
		assertTrue( text.contains( "Open this report in HTML to see the thermometer." ), text ); //$NON-NLS-1$
		assertTrue( text.contains( "Flash Gadget: Flash content without embedded data cannot be shown in PDF." ), text ); //$NON-NLS-1$
		// embedData true: the item gives its Flash HTML; BIRT's PDF emitter then finds a Flash object
		// it may not embed under these image formats, which is BIRT's own message
		assertTrue( text.contains( BIRT_FLASH_NOT_SUPPORTED ), text );
		assertFalse( text.contains( "this output format does not support Flash content" ), text ); //$NON-NLS-1$

		// the JS gadget: an SVG image drawn as a form of the item's size (3in x 2in)
		List<String> forms = new ArrayList<String>( );
		for ( int page = 1; page <= pdf.getNumberOfPages( ); page++ )
		{
			PdfDictionary xObjects = pdf.getPageN( page ).getAsDict( PdfName.RESOURCES ).getAsDict( PdfName.XOBJECT );
			for ( Object key : xObjects == null ? new ArrayList<Object>( ) : xObjects.getKeys( ) )
			{
				PdfDictionary form = (PdfDictionary) PdfReader.getPdfObject( xObjects.get( (PdfName) key ) );
				forms.add( form.get( PdfName.SUBTYPE ) + " " + form.get( PdfName.BBOX ) );
			}
		}
		assertTrue( forms.contains( "/Form [0, 0, 216, 144]" ), forms.toString( ) ); //$NON-NLS-1$
	}

	@Test
	public void pdfWithSwfImageFormatEmbedsFlashHtmlAsMovie( ) throws Exception
	{
		// BIRT's viewer hands its PDF emitter these formats; the emitter then embeds the movies
		PDFRenderOption option = new PDFRenderOption( );
		option.setOutputFormat( "pdf" ); //$NON-NLS-1$
		option.setSupportedImageFormats( SWF_FORMATS );
		PdfReader pdf = new PdfReader( Reports.render( Reports.EXAMPLE, option ) );
		String text = text( pdf );
		assertFalse( text.contains( BIRT_FLASH_NOT_SUPPORTED ), text );
		assertTrue( text.contains( "Open this report in HTML to see the thermometer." ), text ); //$NON-NLS-1$

		int movies = 0;
		for ( int page = 1; page <= pdf.getNumberOfPages( ); page++ )
		{
			PdfArray annotations = pdf.getPageN( page ).getAsArray( PdfName.ANNOTS );
			for ( int i = 0; annotations != null && i < annotations.size( ); i++ )
			{
				PdfDictionary annotation = annotations.getAsDict( i );
				if ( PdfName.SCREEN.equals( annotation.get( PdfName.SUBTYPE ) ) )
				{
					movies++;
				}
			}
		}
		// one movie per item with embedded Flash data: ten in the example
		assertTrue( movies >= 10, "Flash movies in the PDF: " + movies ); //$NON-NLS-1$
	}

	private static String text( PdfReader pdf ) throws Exception
	{
		StringBuilder text = new StringBuilder( );
		PdfTextExtractor extractor = new PdfTextExtractor( pdf );
		for ( int page = 1; page <= pdf.getNumberOfPages( ); page++ )
		{
			text.append( extractor.getTextFromPage( page ) ).append( '\n' );
		}
		return text.toString( );
	}
}
