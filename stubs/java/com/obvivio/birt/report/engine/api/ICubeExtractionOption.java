/*
 * Stand-in for the vendor's engine extensions (com.obvivio.birt.report.engine): the options of a
 * cube data extraction, i.e. those of BIRT's data extraction (output stream, handlers and named
 * options such as "UserParameters").
 */
package com.obvivio.birt.report.engine.api;

import org.eclipse.birt.report.engine.api.IDataExtractionOption;

/**
 * Options of a cube data extraction.
 */
public interface ICubeExtractionOption extends IDataExtractionOption
{
}
