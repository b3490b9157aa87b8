/*
 * Stand-in for the vendor's engine extensions (com.obvivio.birt.report.engine): the result set a
 * cube data extraction hands to its extension, i.e. a cube cursor and the cube query it answers.
 */
package com.obvivio.birt.report.engine.api;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.olap.api.ICubeCursor;
import org.eclipse.birt.data.engine.olap.api.query.IBaseCubeQueryDefinition;

/**
 * Cube result set of a cube data extraction.
 */
public interface ICubeExtractionResultSet
{

	/**
	 * Returns the cursor over the extracted cube data.
	 */
	ICubeCursor getCubeCursor( ) throws BirtException;

	/**
	 * Returns the cube query the data answers, or null when unknown.
	 */
	IBaseCubeQueryDefinition getCubeQuery( );
}
