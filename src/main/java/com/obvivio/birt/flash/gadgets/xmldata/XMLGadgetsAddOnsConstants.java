package com.obvivio.birt.flash.gadgets.xmldata;

import com.obvivio.birt.flash.charts.xmldata.XMLDataConstants;

/**
 * Element and attribute names for annotations. The three top-level constants name the nested
 * elements: annotations, then annotationGroup, then annotation. Each nested interface holds the
 * attribute names for one of those elements. Some values repeat across them, e.g. origW, autoScale
 * and xScale. Callers therefore pick the element by qualifying the name, as in ANNOTATION.COLOR.
 * Those nested fields are not reachable unqualified from an implementing class. Every field is
 * implicitly public, static and final. A changed value changes the name written wherever the
 * constant is used.
 */
public interface XMLGadgetsAddOnsConstants extends XMLDataConstants
{

	/**
	 * The tag element name of addons
	 */
	public static final String ADD_ONS = "annotations";
	
		
	/**
	 * The tag element name of add on group
	 */
	public static final String ADD_ON_GROUP = "annotationGroup";
	
	/**
	* The tag element name of add on
	*/
	public static final String ADD_ON = "annotation";
		
	/**
	 * 
	 * Annotations.
	 *
	 */
	public static interface ANNOTATIONS
	{
		/**
		 * The attribute name of original width
		 */
		public static final String ORIGINAL_WIDTH = "origW";
		
		/**
		 * The attribute name of original height
		 */
		public static final String ORIGINAL_HEIGHT = "origH";
		
		/**
		 * The attribute name of auto scale
		 */
		public static final String AUTO_SCALE = "autoScale";
		
		/**
		 * The attribute name of constrained scale
		 */
		public static final String CONSTRAINED_SCALE = "constrainedScale";
		
		/**
		 * The attribute name of scaleImages
		 */
		public static final String SCALE_IMAGES = "scaleImages";
		
		/**
		 * The attribute name of scale text
		 */
		public static final String SCALE_TEXT = "scaleText";
		
		/**
		 * The attribute name of horizontal shift
		 */
		public static final String X_SHIFT = "xShift";
		
		/**
		 * The attribute name of vertical shift
		 */
		public static final String Y_SHIFT = "yShift";
		
	}
	
	
	/**
	 * 
	 * Annotation group
	 *
	 */
	public static interface ANNOTATION_GROUP
	{
		/**
		 * The id of group
		 */
		public static final String ID = "id";
		
		/**
		 * The attribute name of x
		 */
		public static final String X = "x";
		
		/**
		 * The attribute name of y
		 */
		public static final String Y = "y";
		
		/**
		 * The attribute name of alpha
		 */
		public static final String ALPHA = "alpha";
		
		/**
		 * The attribute name of x scale
		 */
		public static final String X_SCALE = "xScale";
		
		/**
		 * The attribute name of y scale
		 */
		public static final String Y_SCALE = "yScale";
		
		/**
		 * The attribute name of original width
		 */
		public static final String ORIGINAL_WIDTH = "origW";
		
		/**
		 * The attribute name of original height
		 */
		public static final String ORIGINAL_HEIGHT = "origH";
		
		/**
		 * The attribute name of auto scale
		 */
		public static final String AUTO_SCALE = "autoScale";
		
		/**
		 * The attribute of constrained scale
		 */
		public static final String CONSTRAINED_SCALE = "constrainedScale";
		
		/**
		 * The attribute of scale images
		 */
		public static final String SCALE_IMAGES = "scaleImages";
		
		/**
		 * The attribute of scale text
		 */
		public static final String SCALE_TEXT = "scaleText";
		
		/**
		 * The attribute of group horizontal shift
		 */
		public static final String GROUP_X_SHIFT = "grpXShift";
		
		/**
		 * The attribute of group vertical shift
		 */
		public static final String GROUP_Y_SHIFT = "grpYShift";
		
		/**
		 * The attribute of show below 
		 */
		public static final String SHOW_BELOW = "showBelow";
		
		/**
		 * The attribute of visible
		 */
		public static final String VISIBLE = "visible";
		
		/**
		 * The attribute of tool text
		 */
		public static final String TOOL_TEXT = "toolText";
		
		/**
		 * The attribute of link
		 */
		public static final String LINK = "link";
	}

	
	/**
	 * Annotation.
	 *
	 */
	public static interface ANNOTATION
	{
		/**
		 * The attribute name of type
		 */
		public static final String TYPE = "type";
		
		/**
		 * The attribute name of x
		 */
		public static final String X = "x";
		
		/**
		 * The attribute name of y
		 */
		public static final String Y = "y";
		
		/**
		 * The attribute name of color
		 */
		public static final String COLOR = "color";
		
		/**
		 * The attribute name of border color
		 */
		public static final String BORDER_COLOR = "borderColor";
		
		/**
		 * The attribute name of alpha
		 */
		public static final String ALPHA = "alpha";
		
		/**
		 * The attribute name of thickness
		 */
		public static final String THICKNESS = "thickness";
		
		/**
		 * The attribute name of x scale
		 */
		public static final String X_SCALE = "xScale";
		
		/**
		 * The attribute name of y scale
		 */
		public static final String Y_SCALE = "yScale";
		
		/**
		 * The attribute name of radius
		 */
		public static final String RADIUS = "radius";
		
		/**
		 * The attribute name of y radius
		 */
		public static final String Y_RADIUS = "yRadius";
		
		/**
		 * The attribute name of inner radius
		 */
		public static final String INNER_RADIUS = "innerRadius";
		
		/**
		 * The attribute name of to x
		 */
		public static final String TO_X = "toX";
		
		/**
		 * The attribute name of to y
		 */
		public static final String TO_Y = "toY";
		
		/**
		 * The attribute name of dashed
		 */
		public static final String DASHED = "dashed";
		
		/**
		 * The attribute name of dash length
		 */
		public static final String DASH_LENGTH = "dashLen";
		
		/**
		 * The attribute name of dash gap
		 */
		public static final String DASH_GAP = "dashGap";
		
		/**
		 * The attribute name of url
		 */
		public static final String URL = "url";
		
		/**
		 * The attribute name of sides
		 */
		public static final String SIDES = "sides";
		
		
		/**
		 * The attribute name of start angle
		 */
		public static final String START_ANGLE = "startAngle";
		
		/**
		 * The attribute name of end angle
		 */
		public static final String END_ANGLE = "endAngle";
		
		/**
		 * The attribute name of label
		 */
		public static final String LABEL = "label";
		
		/**
		 * The attribute name of align
		 */
		public static final String ALIGN = "align";
		
		/**
		 * The attribute name of vertical align
		 */
		public static final String VERTICAL_ALIGN = "vAlign";
		
		/**
		 * The attribute name of font
		 */
		public static final String FONT = "font";
		
		/**
		 * The attribute name of font size
		 */
		public static final String FONT_SIZE = "fontSize";
		
		/**
		 * The attribute name of font color
		 */
		public static final String FONT_COLOR = "fontColor";
		
		/**
		 * The attribute name of bold
		 */
		public static final String BOLD = "bold";
		
		/**
		 * The attribute name of italic
		 */
		public static final String ITALIC = "italic";
		
		/**
		 * The attribute name of underline
		 */
		public static final String UNDERLINE = "underline";
		
		/**
		 * The attribute name of letters spacing
		 */
		public static final String LETTER_SPACING = "letterSpacing";
		
		/**
		 * The attribute name of left margin
		 */
		public static final String LEFT_MARGIN = "leftMargin";
		
		/**
		 * The attribute of background color
		 */
		public static final String BACKGROUND_COLOR = "bgColor";
		
		/**
		 * The attribute of is html
		 */
		public static final String IS_HTML = "isHtml";
		
		/**
		 * The attribute of wrap
		 */
		public static final String WRAP = "wrap";
		
		/**
		 * The attribute of wrap width
		 */
		public static final String WRAP_WIDTH = "wrapWidth";
		
		/**
		 * The attribute of wrap height
		 */
		public static final String WRAP_HEIGHT = "wrapHeight";
		
		/**
		 * The attribute of fill color
		 */
		public static final String FILL_COLOR = "fillColor";
		
		/**
		 * The attribute of fill alpha
		 */
		public static final String FILL_ALPHA = "fillAlpha";
		
		/**
		 * The attribute of fill ratio
		 */
		public static final String FILL_RATIO = "fillRatio";
		
		/**
		 * The attribute of fill angle
		 */
		public static final String FILL_ANGLE = "fillAngle";
		
		/**
		 * The attribute of fill pattern
		 */
		public static final String FILL_PATTERN = "fillPattern";
		
		/**
		 * The attribute of show border
		 */
		public static final String SHOW_BORDER = "showBorder";
		
		/**
		 * The attribute of border thickness
		 */
		public static final String BORDER_THICKNESS = "borderThickness";
		
		/**
		 * The attribute of border alpha
		 */
		public static final String BORDER_ALPHA = "borderAlpha";
	}
}
