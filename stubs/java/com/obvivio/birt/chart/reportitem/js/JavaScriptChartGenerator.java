/*
 * Stand-in for the vendor's chart report-item plug-in (com.obvivio.birt.chart.reportitem): only
 * an anchor here, whose class loader finds the bundled scripts /js/jquery.js and
 * /js/clientgadget.js.
 */
package com.obvivio.birt.chart.reportitem.js;

/**
 * Anchor class for the bundled JavaScript resources.
 */
public class JavaScriptChartGenerator
{
}
