/*
 * Default values for gadget properties, grouped by gadget family. A writer compares a property
 * against its default, as MeterXMLWriter does with showBorder, and writes it only when it differs.
 * Most fields are final constants. showTickMarks, showTickValues, the four tick-placement flags
 * and showBorder are plain static fields, so assigning one changes it for every gadget in the
 * process. getShowBorderDefault is the only default that depends on the gadget.
 */
package com.obvivio.birt.flash.gadgets.xmldata;

import com.obvivio.birt.flash.gadgets.Gadget;

public class MappingDefaults
{
	/* General Properties */
	public static final boolean defaultAnimation = true;
	
	public static final boolean animation = true;
	
	
	/* Meter Properties */
	
	public static final boolean pointerOnTop = true;
	
	public static final boolean showValue = true;
	
	/* Linear Properties */
	
	public static final boolean showGaugeLabels = true;
		
	/* Bubble Properties */
	
	public static final boolean connectNullData = false;
	
	/* Financial Gadgets Properties */
	public static final boolean drawAnchors = false;
	
	public static final boolean showOpenAnchor = true;
	
	public static final boolean showCloseAnchor = true;
	
	public static final boolean showHighAnchor = true;
	
	public static final boolean showLowAnchor = true;
	
	public static final boolean showOpenValue = true;
	
	public static final boolean showCloseValue = true;
	
	public static final boolean showHighLowValue = true;
	
	
	/* Spark lines properties */
	
	public static final boolean showPlotBorder = false;
	
	
	/* Bullet graph properties */
	
	public static final boolean bulletShowValue = false;
	
	
	/* XY Chart properties */
	
	public static final boolean plotAsDot = false;
	
	
	/*  Begin properties and methods shared between different gauges */
	
	public static final boolean showShadow = true;
	
	public static final boolean showColorRangeBorder = false;
	
	public static final boolean cylShowValue = true;
	
	public static final boolean adjustTM = true;

	public static final boolean placeTicksInside = false;
	
	public static final boolean placeValuesInside = false;

	
	/**
	 * Returns false only when the type is exactly "Spark"; calling equals on the literal means a
	 * null type gives true.
	 */
	public static boolean getShowBorderDefault (Gadget gadget)
	{
		return !"Spark".equals( gadget.getType() );
	}
	
	public static final boolean showLimits = true;
	
	/**
	 * This field and the following tick flags up to ticksRightGraph are not final, unlike most of
	 * their neighbours.
	 */
	public static boolean showTickMarks = true;
	
	public static boolean showTickValues = true;
	
	public static boolean ticksBelowGauge = true;
	
	public static boolean ticksOnRight = true;
	
	public static boolean ticksBelowGraph = true;
	
	public static boolean ticksRightGraph = false;

	public static final boolean meterShowValue = false;
	
	public static final boolean valueBelowPivot = false;
	
	/* Dial Properties */
	
	public static final boolean dialShowValue = true;
	
	/* Trend Point Properties */
	
	public static final boolean isDashed = false;
	
	public static final boolean showMarker = false;
	
	public static final boolean isTrendZone = false;
	
	/**
	 * Not final; MeterXMLWriter compares each trend zone's border flag against this value before
	 * writing showBorder.
	 */
	public static boolean showBorder = true;
	
	/* InnerCanvas Properties */
	
	public static final boolean showTooltip = true;
	
	/* Numeric Format */
	
	public static final boolean formatNumbers = true;
	
	/**
	 * Two digits after the decimal point by default.
	 */
	public static final int fractionDigits = 2;

	public static final boolean forceTrailingZeros = false;

	public static final boolean autoAbbreviation = false;
	
	/* Addons */
	
	public static final int addonAlpha = 100; 
}
