/*
 * Example of the vendor's engine (com.obvivio.birt.report.engine) doing its part of a cube data
 * extraction and no more: it reopens the cube result of a report item from a report document the
 * way BIRT's data extraction reopens table results (the item's query plan, executed in
 * presentation mode), and hands its cube cursor to a cube extraction extension
 * (CubeDataExtraction) with the item's instance id in the "UserParameters" option.
 */
package com.obvivio.birt.report.engine.api;

import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.data.engine.olap.api.ICubeCursor;
import org.eclipse.birt.data.engine.olap.api.query.IBaseCubeQueryDefinition;
import org.eclipse.birt.report.engine.api.DataExtractionOption;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.IReportDocument;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.engine.api.InstanceID;
import org.eclipse.birt.report.engine.api.impl.DataExtractionTaskV1;
import org.eclipse.birt.report.engine.api.impl.QueryUtil;
import org.eclipse.birt.report.engine.api.impl.ReportEngine;
import org.eclipse.birt.report.engine.extension.ICubeResultSet;
import org.eclipse.birt.report.model.api.DesignElementHandle;

import com.obvivio.birt.flash.gadgets.dataextraction.CubeDataExtraction;
import com.obvivio.birt.report.engine.extension.ICubeExtractionExtension;

/**
 * Cube extraction of one report item of a report document. Usage:
 * <code>ExtractCubeData &lt;document.rptdocument&gt; &lt;item name&gt;</code> (the document is made
 * by BIRT's ReportRunner -m run). The extension's output (BOM and data XML) goes to standard
 * output.
 */
public class ExtractCubeData extends DataExtractionTaskV1
{

	public ExtractCubeData( IReportEngine engine, IReportDocument document ) throws BirtException
	{
		super( (ReportEngine) engine, document );
	}

	/**
	 * Reopens the cube result of the item instance and lets the extension write it to the stream.
	 */
	public void extractCube( InstanceID iid, ICubeExtractionExtension extension, OutputStream out )
			throws BirtException
	{
		executionContext.getDataEngine( ).prepare( report, executionContext.getAppContext( ) );
		List<?> resultSets = QueryUtil.executePlan( executionContext, QueryUtil.createPlan( report, iid ) );
		final ICubeResultSet cube = (ICubeResultSet) resultSets.get( resultSets.size( ) - 1 );

		Option option = new Option( );
		option.setOutputStream( out );
		option.setOption( "UserParameters", Collections.singletonMap( "__instanceid", iid.toUniqueString( ) ) ); //$NON-NLS-1$ //$NON-NLS-2$
		extension.initialize( getReportContext( ), option );
		extension.output( new ICubeExtractionResultSet( ) {

			public ICubeCursor getCubeCursor( )
			{
				return (ICubeCursor) cube.getCubeCursor( );
			}

			public IBaseCubeQueryDefinition getCubeQuery( )
			{
				return cube.getCubeQuery( );
			}
		} );
		extension.release( );
		cube.close( );
	}

	private static class Option extends DataExtractionOption implements ICubeExtractionOption
	{
	}

	public static void main( String[] args ) throws Exception
	{
		EngineConfig config = new EngineConfig( );
		Platform.startup( config );
		IReportEngine engine = ( (IReportEngineFactory) Platform.createFactoryObject( IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY ) ).createReportEngine( config );
		IReportDocument reportDocument = engine.openReportDocument( args[0] );
		DesignElementHandle item = reportDocument.getReportRunnable( ).getDesignHandle( ).getModuleHandle( ).findElement( args[1] );
		ExtractCubeData task = new ExtractCubeData( engine, reportDocument );
		// a top-level item: its instance id has no parent and no data id
		task.extractCube( new InstanceID( null, item.getID( ), null ), new CubeDataExtraction( ), System.out );
		System.out.flush( );
		task.close( );
		reportDocument.close( );
		engine.destroy( );
		Platform.shutdown( );
	}
}
