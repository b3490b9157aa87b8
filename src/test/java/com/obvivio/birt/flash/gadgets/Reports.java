package com.obvivio.birt.flash.gadgets;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.IRenderOption;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.eclipse.birt.report.engine.api.IRunTask;
import org.eclipse.birt.report.engine.api.PDFRenderOption;
import org.eclipse.birt.report.engine.api.RenderOption;
import org.eclipse.birt.resources.ResourcesBundle;

/**
 * Test helper: one report engine with the plug-in and the stand-in resources bundle, and the
 * rendered example report, split by the bookmarks of its items.
 */
public final class Reports
{

	public static final String EXAMPLE = "examples/gadgets.rptdesign"; //$NON-NLS-1$

	private static IReportEngine engine;

	private static Map<String, String> exampleItems;

	private static Set<String> documents = new HashSet<String>( );

	private Reports( )
	{
	}

	public static synchronized IReportEngine engine( ) throws Exception
	{
		if ( engine == null )
		{
			ResourcesBundle.register( );
			EngineConfig config = new EngineConfig( );
			Platform.startup( config );
			engine = ( (IReportEngineFactory) Platform.createFactoryObject( IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY ) ).createReportEngine( config );
		}
		return engine;
	}

	/**
	 * Runs and renders a design to HTML or PDF ("html" or "pdf") and returns the bytes; the run
	 * must have no error.
	 */
	public static byte[] render( String design, String format ) throws Exception
	{
		RenderOption option = "pdf".equals( format ) ? new PDFRenderOption( ) : new HTMLRenderOption( ); //$NON-NLS-1$
		option.setOutputFormat( format );
		if ( option instanceof HTMLRenderOption )
		{
			( (HTMLRenderOption) option ).setImageDirectory( new File( "target/test-images" ).getAbsolutePath( ) ); //$NON-NLS-1$
		}
		return render( design, option );
	}

	/**
	 * Runs and renders a design with the given render option at 96 DPI and returns the bytes; the
	 * run must have no error.
	 */
	public static byte[] render( String design, RenderOption option ) throws Exception
	{
		IRunAndRenderTask task = engine( ).createRunAndRenderTask( engine( ).openReportDesign( design ) );
		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		option.setOutputStream( out );
		option.setOption( IRenderOption.RENDER_DPI, 96 );
		task.setRenderOption( option );
		task.run( );
		List<?> errors = task.getErrors( );
		task.close( );
		if ( !errors.isEmpty( ) )
		{
			throw new AssertionError( "render errors: " + errors ); //$NON-NLS-1$
		}
		return out.toByteArray( );
	}

	/**
	 * Writes a copy of the example report to target/name.rptdesign in which each text of the
	 * pairs (text, replacement) is replaced, and returns its path.
	 */
	public static String exampleWith( String name, String... replacements ) throws Exception
	{
		String design = new String( Files.readAllBytes( Paths.get( EXAMPLE ) ), StandardCharsets.UTF_8 );
		for ( int i = 0; i < replacements.length; i += 2 )
		{
			if ( !design.contains( replacements[i] ) )
			{
				throw new AssertionError( "no " + replacements[i] + " in " + EXAMPLE ); //$NON-NLS-1$ //$NON-NLS-2$
			}
			design = design.replace( replacements[i], replacements[i + 1] );
		}
		String path = exampleCopyPath( name );
		Files.write( Paths.get( path ), design.getBytes( StandardCharsets.UTF_8 ) );
		return path;
	}

	/**
	 * Returns the path target/name.rptdesign for a changed copy of the example report, and puts
	 * the file that its image add-on names beside it.
	 */
	public static String exampleCopyPath( String name ) throws Exception
	{
		Files.copy( Paths.get( "examples/logo.swf" ), Paths.get( "target/logo.swf" ), StandardCopyOption.REPLACE_EXISTING ); //$NON-NLS-1$ //$NON-NLS-2$
		return new File( "target/" + name + ".rptdesign" ).getAbsolutePath( ); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Runs a design to a report document, once, and returns its path.
	 */
	public static synchronized String runToDocument( String design ) throws Exception
	{
		String document = new File( "target/" + new File( design ).getName( ) + ".rptdocument" ).getAbsolutePath( ); //$NON-NLS-1$ //$NON-NLS-2$
		if ( documents.add( document ) )
		{
			IRunTask task = engine( ).createRunTask( engine( ).openReportDesign( design ) );
			task.run( document );
			task.close( );
		}
		return document;
	}

	/**
	 * Returns the HTML of each bookmarked item of the example report, by bookmark.
	 */
	public static synchronized Map<String, String> exampleItems( ) throws Exception
	{
		if ( exampleItems == null )
		{
			exampleItems = items( new String( render( EXAMPLE, "html" ), "UTF-8" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return exampleItems;
	}

	/**
	 * Splits rendered HTML into the contents of the elements that carry an id.
	 */
	public static Map<String, String> items( String html )
	{
		Map<String, String> items = new HashMap<String, String>( );
		Matcher m = Pattern.compile( "<div[^>]* id=\"([^\"]+)\"[^>]*>(.*?)</div>", Pattern.DOTALL ).matcher( html ); //$NON-NLS-1$
		while ( m.find( ) )
		{
			items.put( m.group( 1 ), m.group( 2 ) );
		}
		return items;
	}

	/**
	 * Returns the flashvars of a Flash object, HTML entities decoded.
	 */
	public static String flashVars( String itemHtml )
	{
		Matcher m = Pattern.compile( "name=\"flashvars\" value=\"([^\"]*)\"" ).matcher( itemHtml ); //$NON-NLS-1$
		if ( !m.find( ) )
		{
			throw new AssertionError( "no flashvars in " + itemHtml ); //$NON-NLS-1$
		}
		return m.group( 1 ).replace( "&#34;", "\"" ).replace( "&lt;", "<" ).replace( "&gt;", ">" ).replace( "&amp;", "&" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
	}

	/**
	 * Returns the data XML embedded in a Flash object.
	 */
	public static String dataXML( String itemHtml )
	{
		String vars = flashVars( itemHtml );
		int i = vars.indexOf( "dataXML=" ); //$NON-NLS-1$
		if ( i < 0 )
		{
			throw new AssertionError( "no dataXML in " + vars ); //$NON-NLS-1$
		}
		return vars.substring( i + "dataXML=".length( ) ).replace( "%26", "&" ).replace( "%2B", "+" ).replace( "%25", "%" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
	}
}
