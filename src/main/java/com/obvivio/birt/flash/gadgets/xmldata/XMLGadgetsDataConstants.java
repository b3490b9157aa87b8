/*
 * Defines the attribute and element names that the gadget XML writers emit, such as trendlines and
 * line for thresholds, anchor and plot names for sparks, and thermometer bulb and fill names. As
 * interface fields they are implicitly public static final. Some names share one string, so two
 * constants can write the same attribute.
 */
package com.obvivio.birt.flash.gadgets.xmldata;

import com.obvivio.birt.flash.charts.xmldata.XMLDataConstants;

/**
 *          The constants definition for Flash Gadgets XML Data.
 */
public interface XMLGadgetsDataConstants extends XMLDataConstants
{
	// ATTRIBUTES

	String JS_GADGET_VALUES = "value";

	String JS_METER_NEEDLE = "needleValue";

	/**
	 * Holds the same string as JS_METER_NEEDLE, so either constant names one attribute.
	 */
	String JS_NEEDLE = "needleValue";

	/**
	 * Attribute indicating if the item should have the right click menu.
	 */
	String SHOW_FC_MENU_ITEM = "showFCMenuItem";

	String DEFAULT_ANIMATION = "defaultAnimation";
	String ANIMATION = "animation";

	String COLOR = "color";

	String ALPHA = "alpha";

	String RADIUS = "radius";

	/**
	 * These match the annotation-level origW, origH and autoScale strings. The thermometer writer
	 * sets them from the option width and height, with autoScale true.
	 */
	String ORIGINAL_WIDTH = "origW";

	String ORIGINAL_HEIGHT = "origH";

	String AUTO_SCALE = "autoScale";

	String GAUGE_FILL_MIX = "gaugeFillMix";

	/**
	 * Background fill is described by four attributes written side by side: color, alpha, ratio
	 * and angle.
	 */
	String BACKGROUND_COLOR = "bgColor";
	String BACKGROUND_ALPHA = "bgAlpha";
	String BACKGROUND_RATIO = "bgRatio";
	String BACKGROUND_ANGLE = "bgAngle";

	String SHOW_BORDER = "showBorder";
	String BORDER_COLOR = "borderColor";
	String BORDER_THICKNESS = "borderThickness";
	String BORDER_ALPHA = "borderAlpha";

	String SUB_CAPTION = "subCaption";
	String FORMAT_NUMBER = "formatNumber";
	String NUMBER_PREFIX = "numberPrefix";
	String NUMBER_SUFFIX = "numberSuffix";
	String DECIMALS = "decimals";
	String FORCE_DECIMALS = "forceDecimals";
	String FORMAT_NUMBER_SCALE = "formatNumberScale";
	
	String COLOR_RANGE = "colorRange";
	
	String MIN_VALUE = "minValue";
	String MAX_VALUE = "maxValue";
	
	String NAME = "name";
	String CODE = "code";

	String GAUGE_ROUND_RADIUS = "gaugeRoundRadius";	
	String SET_ADAPTIVE_MIN = "setAdaptiveMin";
	String UPPER_LIMIT = "upperLimit";
	String LOWER_LIMIT = "lowerLimit";
	String UPPER_LIMIT_DISPLAY = "upperLimitDisplay";
	String LOWER_LIMIT_DISPLAY = "lowerLimitDisplay";
	String Y_AXIS_MIN_VALUE = "yAxisMinValue";
	String Y_AXIS_MAX_VALUE = "yAxisMaxValue";

	String SHOW_GAUGE_LABELS = "showGaugeLabels";
	String VALUE_ABOVE_POINTER = "valueAbovePointer";
	String POINTER_ON_TOP = "pointerOnTop";
	/**
	 * Shares gaugeRoundRadius with GAUGE_ROUND_RADIUS, while BULLET_ROUND_RADIUS below is the
	 * different roundRadius.
	 */
	String ROUND_RADIUS = "gaugeRoundRadius";
	String SHOW_VALUE = "showValue";
	String POINTERS = "pointers";
	String POINTER = "pointer";
	String SIDES = "sides";

	String TOOL_TEXT = "toolText";
	String CONNECT_NULL_DATA = "connectNullData";
	/**
	 * trendlines wraps one line element per shown threshold. Its attributes come from the
	 * startValue, endValue, color, isTrendZone and dashed names.
	 */
	String TREND_LINES = "trendlines";
	String LINE = "line";
	
	String IS_TREND_ZONE = "isTrendZone";

	/**
	 * These names apply to the spark anchor. anchorAlpha carries a transparency converted by
	 * convertToFusionColorAlpha.
	 */
	String ANCHOR_SIDES = "anchorSides";
	String ANCHOR_RADIUS = "anchorRadius";
	String DRAW_ANCHORS = "drawAnchors";
	String ANCHOR_COLOR = "anchorColor";
	String ANCHOR_ALPHA = "anchorAlpha";

	/**
	 * The spark writer only ever writes these four flags with the value false.
	 */
	String SHOW_OPEN_ANCHOR = "showOpenAnchor";
	String SHOW_CLOSE_ANCHOR = "showCloseAnchor";
	String SHOW_HIGH_ANCHOR = "showHighAnchor";
	String SHOW_LOW_ANCHOR = "showLowAnchor";
	String OPEN_COLOR = "openColor";
	String CLOSE_COLOR = "closeColor";
	String LOW_COLOR = "lowColor";
	String HIGH_COLOR = "highColor";

	/**
	 * Plot value flags and line settings for the spark line. The three period names are written
	 * only when period bars are shown.
	 */
	String SHOW_OPEN_VALUE = "showOpenValue";
	String SHOW_CLOSE_VALUE = "showCloseValue";
	String SHOW_HIGH_LOW_VALUE = "showHighLowValue";
	String LINE_COLOR = "lineColor";
	String LINE_ALPHA = "lineAlpha";
	String LINE_THICKNESS = "lineThickness";
	String PERIOD_LENGTH = "periodLength";
	String PERIOD_COLOR = "periodColor";
	String PERIOD_ALPHA = "periodAlpha";

	String TARGET = "target";
	String BULLET_ROUND_RADIUS = "roundRadius";

	String TARGET_COLOR = "targetColor";
	String TARGET_THICKNESS = "targetThickness";
	String TARGET_FILL_PERCENT = "targetFillPercent";
	String TICKS_BELOW_GRAPH = "ticksBelowGraph";
	String PLOT_FILL_COLOR = "plotFillColor";
	String PLOT_FILL_ALPHA = "plotFillAlpha";
	String PLOT_FILL_PERCENT = "plotFillPercent";
	String SHOW_PLOT_BORDER = "showPlotBorder";
	String PLOT_BORDER_COLOR = "plotBorderColor";
	String PLOT_BORDER_ALPHA = "plotBorderAlpha";
	String PLOT_BORDER_THICKNESS = "plotBorderThickness";
	String COLOR_RANGE_FILL_RATIO = "colorRangeFillRatio";

	String PLOT_AS_DOT = "plotAsDot";
	String SHOW_SHADOW = "showShadow";
	
	String SHOW_COLOR_RANGE_BORDER = "showColorRangeBorder";
	String COLOR_RANGE_BORDER_COLOR = "colorRangeBorderColor";
	String COLOR_RANGE_BORDER_ALPHA = "colorRangeBorderAlpha";
	String COLOR_RANGE_BORDER_THICKNESS = "colorRangeBorderThickness";
	
	/**
	 * use3DLighting is written false when glass style is off. The thermometer fill names reuse the
	 * gauge strings gaugeFillColor and gaugeFillAlpha.
	 */
	String THERMOMETER_USE_3D_LIGHTING = "use3DLighting";
	String THERMOMETER_BULB_RADIUS = "thmBulbRadius";
	String THERMOMETER_HEIGHT = "thmHeight";
	String THERMOMETER_FILLCOLOR = "gaugeFillColor";
	String THERMOMETER_FILLALPHA = "gaugeFillAlpha";
	
	/**
	 * The thermometer writer sets gaugeOriginX to half the option width.
	 */
	String GAUGE_ORIGIN_X = "gaugeOriginX";
	String GAUGE_ORIGIN_Y = "gaugeOriginY";
	String VALUE_BELOW_PIVOT = "valueBelowPivot";
	String GAUGE_START_ANGLE = "gaugeStartAngle";
	String GAUGE_END_ANGLE = "gaugeEndAngle";
	String GAUGE_OUTER_RADIUS = "gaugeOuterRadius";
	String GAUGE_INNER_RADIUS = "gaugeInnerRadius";
	String DIALS = "dials";
	String DIAL = "dial";
	String REAR_EXTENSION = "rearExtension";
	String BASE_WIDTH = "baseWidth";
	String TOP_WIDTH = "topWidth";
	String VALUE_X = "valueX";
	String VALUE_Y = "valueY";
	
	String PIVOT_RADIUS = "pivotRadius";
	String SHOW_PIVOT_BORDER = "showPivotBorder";
	String PIVOT_BORDER_THICKNESS = "pivotBorderThickness";
	String PIVOT_BORDER_COLOR = "pivotBorderColor";
	String PIVOT_BORDER_ALPHA = "pivotBorderAlpha";
	String PIVOT_FILL_TYPE = "pivotFillType";
	String PIVOT_FILL_COLOR = "pivotFillColor";
	String PIVOT_FILL_ANGLE = "pivotFillAngle";
	String PIVOT_FILL_MIX = "pivotFillMix";
	
	String CYL_ORIGIN_X = "cylOriginX";
	String CYL_ORIGIN_Y = "cylOriginY";
	String CYL_RADIUS = "cylRadius";
	String CYL_HEIGHT = "cylHeight";
	String CYL_FILLCOLOR = "cylFillColor";
	String CYL_Y_SCALE = "cylYScale";	
	
	String SHOW_TICK_MARKS = "showTickMarks";
	String SHOW_TICK_VALUES = "showTickValues";
	String SHOW_LIMITS = "showLimits";
	String ADJUST_TM = "adjustTM";
	String TICKS_BELOW_GAUGE = "ticksBelowGauge";
	/**
	 * The thermometer writer emits ticksOnRight only when the ticks flag is explicitly set.
	 */
	String TICKS_ON_RIGHT = "ticksOnRight";
	String PLACE_TICKS_INSIDE = "placeTicksInside";
	String PLACE_VALUES_INSIDE = "placeValuesInside";

	String MAJOR_TM_NUMBER = "majorTMNumber";
	String MAJOR_TM_COLOR = "majorTMColor";
	String MAJOR_TM_ALPHA = "majorTMAlpha";
	String MAJOR_TM_HEIGHT = "majorTMHeight";
	String MAJOR_TM_THICKNESS = "majorTMThickness";
	
	String MINOR_TM_NUMBER = "minorTMNumber";
	String MINOR_TM_COLOR = "minorTMColor";
	String MINOR_TM_ALPHA = "minorTMAlpha";
	String MINOR_TM_HEIGHT = "minorTMHeight";
	String MINOR_TM_THICKNESS = "minorTMThickness";
	
	String TRENDPOINTS = "trendpoints";
	String POINT = "point";
	/**
	 * Shared by trend points and trend lines. The spark writer leaves endValue out when it equals
	 * startValue.
	 */
	String START_VALUE = "startValue";
	String END_VALUE = "endValue";
	String DISPLAY_VALUE = "displayValue";
	String SHOW_ON_TOP = "showOnTop";
	String DASHED = "dashed";
	String USE_MARKER = "useMarker";
	String MARKER_COLOR = "markerColor";
	String MARKER_BORDER_COLOR = "markerBorderColor";
	String MARKER_RADIUS = "markerRadius";
	String MARKER_TOOLTEXT = "markerTooltext";
	
	String VALUE_INSIDE = "valueInside";
	String INNER_RADIUS = "innerRadius";

	String SHOW_TOOL_TIP = "showToolTip";
	String TOOL_TIP_BACKGROUND_COLOR = "toolTipBgColor";
	
	String TOOL_TIP_BORDER_COLOR = "toolTipBorderColor";
	
	String BASE_FONT = "baseFont";
	String BASE_FONT_SIZE = "baseFontSize";
	String BASE_FONT_COLOR = "baseFontColor";

	/**
	 * One chart margin name per side, plus value and caption padding.
	 */
	String CHART_LEFT_MARGIN = "chartLeftMargin";
	String CHART_RIGHT_MARGIN = "chartRightMargin";
	String CHART_TOP_MARGIN = "chartTopMargin";
	String CHART_BOTTOM_MARGIN = "chartBottomMargin";
	String VALUE_PADDING = "valuePadding";
	String CAPTION_PADDING = "captionPadding";
}
