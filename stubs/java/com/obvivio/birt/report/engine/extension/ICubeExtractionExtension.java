/*
 * Stand-in for the vendor's engine extensions (com.obvivio.birt.report.engine): an extension that
 * writes a cube data extraction in its own format, the cube twin of BIRT's
 * IDataExtractionExtension.
 */
package com.obvivio.birt.report.engine.extension;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.api.script.IReportContext;

import com.obvivio.birt.report.engine.api.ICubeExtractionOption;
import com.obvivio.birt.report.engine.api.ICubeExtractionResultSet;

/**
 * Cube data extraction extension.
 */
public interface ICubeExtractionExtension
{

	/**
	 * Prepares the extraction with its report context and options.
	 */
	void initialize( IReportContext context, ICubeExtractionOption option )
			throws BirtException;

	/**
	 * Writes the result set to the option's output stream.
	 */
	void output( ICubeExtractionResultSet results ) throws BirtException;

	/**
	 * Releases what the extension holds.
	 */
	void release( );
}
