/*
 * Stand-in for the BIRT viewer's "extract" request (the data URL of a Flash item): it does the
 * viewer's part of a data extraction request and no more. It opens a report document, takes the
 * "__instanceid" value of the data URL, and has the engine extract that item instance in the
 * given format (e.g. "flashgadgetsxml") to a file or to standard output.
 */
package org.eclipse.birt.resources;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.DataExtractionOption;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.IDataExtractionTask;
import org.eclipse.birt.report.engine.api.IReportDocument;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.engine.api.InstanceID;

/**
 * Usage: ExtractData &lt;report document&gt; &lt;instance id&gt; &lt;format&gt; [&lt;output file&gt;]
 */
public class ExtractData
{

	public static void main( String[] args ) throws Exception
	{
		if ( args.length < 3 )
		{
			System.err.println( "usage: ExtractData <report document> <instance id> <format> [<output file>]" ); //$NON-NLS-1$
			System.exit( 2 );
		}
		EngineConfig config = new EngineConfig( );
		Platform.startup( config );
		IReportEngine engine = ( (IReportEngineFactory) Platform.createFactoryObject( IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY ) ).createReportEngine( config );
		OutputStream out = args.length > 3 ? new FileOutputStream( args[3] ) : System.out;
		try
		{
			extract( engine, args[0], args[1], args[2], out );
		}
		finally
		{
			out.flush( );
			if ( out != System.out )
			{
				out.close( );
			}
			engine.destroy( );
			Platform.shutdown( );
		}
	}

	/**
	 * Extracts one item instance of a report document as the viewer does for a data URL: the
	 * request parameter is URL-decoded, selects the instance's result set and is handed on in
	 * the "UserParameters" option.
	 */
	public static void extract( IReportEngine engine, String document, String instanceId,
			String format, OutputStream out ) throws Exception
	{
		String id = URLDecoder.decode( instanceId, "UTF-8" ); //$NON-NLS-1$
		IReportDocument reportDocument = engine.openReportDocument( document );
		IDataExtractionTask task = engine.createDataExtractionTask( reportDocument );
		try
		{
			InstanceID iid = InstanceID.parse( id );
			if ( iid != null )
			{
				task.setInstanceID( iid );
			}
			Map<String, Object> userParameters = new HashMap<String, Object>( );
			userParameters.put( "__instanceid", id ); //$NON-NLS-1$
			DataExtractionOption option = new DataExtractionOption( );
			option.setOutputFormat( format );
			option.setOutputStream( out );
			option.setOption( "UserParameters", userParameters ); //$NON-NLS-1$
			task.extract( option );
		}
		finally
		{
			task.close( );
			reportDocument.close( );
		}
	}
}
