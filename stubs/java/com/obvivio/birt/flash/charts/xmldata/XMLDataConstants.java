/*
 * Stand-in for the vendor's Flash Charts plug-in (com.obvivio.birt.flash.charts): constants of the
 * chart data XML; here only the UTF-8 byte order mark written before extracted XML.
 */
package com.obvivio.birt.flash.charts.xmldata;

/**
 * Constants of the chart data XML.
 */
public interface XMLDataConstants
{

	/** the UTF-8 byte order mark */
	byte[] UTF8_BOM = {
			(byte) 0xEF, (byte) 0xBB, (byte) 0xBF
	};
}
