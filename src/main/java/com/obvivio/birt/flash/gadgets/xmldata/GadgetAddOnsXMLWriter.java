package com.obvivio.birt.flash.gadgets.xmldata;

import com.obvivio.birt.flash.charts.xmldata.XMLDataWriter;
import com.obvivio.birt.flash.gadgets.AddOn;
import com.obvivio.birt.flash.gadgets.AddOnType;
import com.obvivio.birt.flash.gadgets.ArcAddOn;
import com.obvivio.birt.flash.gadgets.CircleAddOn;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.Gradient;
import com.obvivio.birt.flash.gadgets.ImageAddOn;
import com.obvivio.birt.flash.gadgets.LineAddOn;
import com.obvivio.birt.flash.gadgets.Pattern;
import com.obvivio.birt.flash.gadgets.PolygonAddOn;
import com.obvivio.birt.flash.gadgets.RectangleAddOn;
import com.obvivio.birt.flash.gadgets.ShapeAddOn;
import com.obvivio.birt.flash.gadgets.TextAddOn;
import com.obvivio.birt.flash.gadgets.script.FlashGadgetScriptHandler;
import com.obvivio.birt.flash.gadgets.util.FlashGadgetsUtil;

import java.io.UnsupportedEncodingException;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.factory.RunTimeContext;
import org.eclipse.birt.chart.util.SecurityUtil;

/**
 * Writes a gadget's add-ons as a FusionCharts "annotations" element. Percent-based model positions
 * become pixels using the render option's width and height.
 */
public class GadgetAddOnsXMLWriter implements XMLGadgetsAddOnsConstants
{

	/** Empty string */
	static protected final String EMPTY_STRING = ""; //$NON-NLS-1$

	/** Writes the XML elements. */
	protected XMLDataWriter writer;
	protected GadgetRenderOption option;

	private RunTimeContext rtc;
	private Gadget gadgetModel;
	private GadgetXMLWriter gadgetXMLWriter;

	/**
	 * Constructor for XML writer for Add-ons.
	 * 
	 * @param writer
	 *            The output writer instance
	 * @param option
	 *            The render option instance
	 * @param rtc
	 *            The RTC instance
	 * @param gadgetXMLWriter
	 *            The GadgetXMLWriter instance
	 */
	public GadgetAddOnsXMLWriter( XMLDataWriter writer,
			GadgetRenderOption option, RunTimeContext rtc,
			GadgetXMLWriter gadgetXMLWriter )
	{
		this.writer = writer;
		this.option = option;
		this.rtc = rtc;
		this.gadgetXMLWriter = gadgetXMLWriter;
	}

	/**
	 * 
	 * Returns the XML of the annotation for add-on
	 * 
	 * @param gadget
	 *            The main gadget model element
	 * @return The XML data for add-on
	 * @throws ChartException
	 */
	public String getDataXML( Gadget gadget ) throws ChartException
	{
		// Kept so tooltip expressions can be resolved against this gadget.
		gadgetModel = gadget;
		// The writer is opened on every call, so one instance can serialize several gadgets in
		// turn.
		initializeWriter( );
		mapXML( gadget );
		// The XML must be read before closing the writer.
		String xmlData = writer.getXML( );
		closeWriter( );
		return xmlData;
	}

	/**
	 * Initializes the writer. It allows subclasses to override the initial
	 * writer instance, such as an hand coded writer instance.
	 */
	protected void initializeWriter( )
	{
		// The constructor accepts a null writer, so a default one is created here.
		if ( writer == null )
		{
			writer = new XMLDataWriter( );
		}
		writer.open( );
	}

	/**
	 * Closes the writer
	 */
	protected void closeWriter( )
	{
		writer.close( );
	}

	/**
	 * Serializes the add-ons XML.
	 * 
	 * @param gadget
	 *            The main model element
	 * @throws ChartException
	 */
	protected void mapXML( Gadget gadget ) throws ChartException
	{
		// Set again here so that a subclass calling mapXML directly still resolves tooltips
		// against the right gadget.
		gadgetModel = gadget;
		serializeAddOns( gadget );
	}

	/**
	 * Writes the annotations element for the add-ons of the gadget
	 * 
	 * @param gadget
	 *            Model of Gadget
	 * @throws ChartException
	 */
	private void serializeAddOns( Gadget gadget ) throws ChartException
	{
		writer.openTag( "annotations" ); //$NON-NLS-1$

		writer.attribute( "autoScale", true ); //$NON-NLS-1$
		// The original width and height are in pixels and match the base that getWidthPixel and
		// getHeightPixel scale against.
		writer.attribute( "origW", option.getWidth( ) ); //$NON-NLS-1$
		writer.attribute( "origH", option.getHeight( ) ); //$NON-NLS-1$
		if ( gadget.getAddOns( ).size( ) > 0 )
		{
			// If there are add-ons to be serialized then find the z-order of the
			// indicator. This will allow us to draw items under or over the
			// indicator
			int zOrder = gadget.getZOrderPosition( );

			// OK now serialize the add-ons.
			for ( int i = gadget.getAddOns( ).size( ) - 1; i >= 0; i-- )
			{
				// Add-ons are written from last to first. Those at or after the indicator's
				// z-order index go below the indicator. For example, with zOrder 2 and four
				// add-ons, indices 3 and 2 are below and 1 and 0 are above.
				if ( i >= zOrder )
				{
					serializeAddOnGroup( gadget.getAddOns( ).get( i ),
							true );
				}
				else
				{
					serializeAddOnGroup( gadget.getAddOns( ).get( i ),
							false );
				}
			}
		}
		writer.closeTag( "annotations" ); //$NON-NLS-1$
	}

	/**
	 * Setup the Annotation group properties
	 * 
	 * @param addOn
	 *            The add-on object
	 * @param isShowBelow
	 *            Whether the add-on is drawn below the indicator
	 * @throws ChartException
	 */
	private void serializeAddOnGroup( AddOn addOn, boolean isShowBelow )
			throws ChartException
	{
		writer.openTag( "annotationGroup" ); //$NON-NLS-1$

		// Runs before any add-on property is read, so script changes to the add-on show up in the
		// attributes written below.
		if ( rtc != null && rtc.getScriptHandler( ) != null )
		{
			FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ),
					"beforeDrawAddOn", //$NON-NLS-1$
					addOn,
					rtc.getScriptContext( ) );
		}

		writer.attribute( "id", addOn.getName( ) ); //$NON-NLS-1$
		writer.attribute( "showBelow", isShowBelow ); //$NON-NLS-1$
		writer.attribute( "visible", addOn.isShowAddOn( ) ); //$NON-NLS-1$

		// Setup Tooltip property
		if ( isValidProperty( addOn.getTooltip( ) ) )
		{
			// The tooltip is evaluated first. The attribute is written only when the result is
			// non-empty.
			String value = FlashGadgetsUtil.getResultValue( gadgetModel,
					0,
					addOn.getTooltip( ) );
			if ( isValidProperty( value ) )
			{
				writer.attribute( "toolText", value ); //$NON-NLS-1$
			}
		}

		// Add SCRIPT
		if ( addOn.isInvokeScript( ) )
		{
			// if check is true, ignore href
			if ( addOn.getScript( ) != null && addOn.getScript( ).trim( ).length( ) > 0 )
			{
				// The same id goes into the function name and into updateScript, so the generated
				// JavaScript function is the one the link calls.
				String id = addOn.getName( ) == null ? "" : String.valueOf( addOn.getName( ).hashCode( ) ); //$NON-NLS-1$
				String jsFuncName = GadgetXMLWriter.SCRIPT_FUNC_PREFIX;
				if ( addOn.getName( ) != null )
				{
					jsFuncName = jsFuncName + id;
				}
				// log the annotation's script for later generation as JS Map
				String link = "j-" //$NON-NLS-1$
						+ jsFuncName
						+ "(" + gadgetXMLWriter.getValues( ) + ")"; //$NON-NLS-1$ //$NON-NLS-2$;
				writer.attribute( "link", link ); //$NON-NLS-1$
				gadgetXMLWriter.updateScript( id, addOn.getScript( ) );
			}
		}
		else if ( addOn.getClickURL( ) != null
				&& addOn.getClickURL( ).getBaseURL( ) != null )
		{
			try
			{
				// If this exception is thrown, the add-on simply gets no link attribute.
				String url = SecurityUtil.urlEncode( addOn.getClickURL( )
						.getBaseURL( ), "UTF-8" ); //$NON-NLS-1$
				writer.attribute( "link", url ); //$NON-NLS-1$
			}
			catch ( UnsupportedEncodingException e )
			{
				// do nothing
			}
		}

		// Write the add-on detail
		serializeAddOn( addOn );

		// Raise the event handler to further tweak the add-on
		// attributes
		if ( rtc != null && rtc.getScriptHandler( ) != null )
		{
			FlashGadgetScriptHandler.callFunction( rtc.getScriptHandler( ),
					"afterDrawAddOn", //$NON-NLS-1$
					addOn,
					rtc.getScriptContext( ) );
		}

		writer.closeTag( "annotationGroup" ); //$NON-NLS-1$
	}

	/**
	 * Setup the Annotation properties
	 * 
	 * @param addOn
	 *            The add-on object
	 */
	private void serializeAddOn( AddOn addOn )
	{
		writer.openTag( "annotation" ); //$NON-NLS-1$
		// The type attribute is the lower-cased type name. Add-ons of any class not matched below
		// get only type, x and y.
		writer.attribute( "type", addOn.getAddOnType( ).getName( ).toLowerCase( ) ); //$NON-NLS-1$
		writer.attribute( "x", getWidthPixel( addOn.getX( ) ) ); //$NON-NLS-1$
		writer.attribute( "y", getHeightPixel( addOn.getY( ) ) ); //$NON-NLS-1$

		// Serialize add-on detail
		if ( addOn instanceof ShapeAddOn )
		{
			serializeShapeAddOn( (ShapeAddOn) addOn );
		}
		else if ( addOn instanceof LineAddOn )
		{
			serializeLineAddOn( (LineAddOn) addOn );
		}
		else if ( addOn instanceof TextAddOn )
		{
			serializeTextAddOn( (TextAddOn) addOn );
		}
		else if ( addOn instanceof ImageAddOn )
		{
			serializeImageAddOn( (ImageAddOn) addOn );
		}

		writer.closeTag( "annotation" ); //$NON-NLS-1$
	}

	/**
	 * Setup the Annotation properties
	 * 
	 * @param addOn
	 *            The add-on object
	 */
	private void serializeImageAddOn( ImageAddOn addOn )
	{
		if ( isValidProperty( addOn.getUrl( ) ) )
		{
			writer.attribute( "url", option.getBaseURL( ) + addOn.getUrl( ) ); //$NON-NLS-1$
		}

		// Here we invert the value. In BIRT the transparency is from 0-100 where
		// 0 is non-transparent. In FusionCharts alpha = 0 indicates full
		// transparent and 100 indicates full non-transparency.
		int iAlpha = 100 - addOn.getTransparency( );
		// An alpha of 100 (transparency 0) is left out. For example, transparency 30 gives alpha
		// 70.
		if ( iAlpha != 100 )
		{
			writer.attribute( "alpha", iAlpha ); //$NON-NLS-1$
		}

		if ( addOn.isSetScaleImage( ) && addOn.isScaleImage( ) )
		{
			if ( addOn.isSetWidthScaling( ) )
			{
				// Image scaling values are written unchanged and not converted to pixels.
				writer.attribute( "xScale", addOn.getWidthScaling( ) ); //$NON-NLS-1$
			}
			if ( addOn.isSetHeightScaling( ) )
			{
				writer.attribute( "yScale", addOn.getHeightScaling( ) ); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Setup the Annotation properties
	 * 
	 * @param addOn
	 *            The add-on object
	 */
	private void serializeTextAddOn( TextAddOn addOn )
	{
		if ( isValidProperty( addOn.getLabel( ) ) )
		{
			writer.attribute( "label", addOn.getLabel( ) ); //$NON-NLS-1$
		}
		if ( isValidProperty( addOn.getFontFamily( ) ) )
		{
			writer.attribute( "font", addOn.getFontFamily( ) ); //$NON-NLS-1$
		}
		if ( addOn.isSetBold( ) )
		{
			writer.attribute( "bold", addOn.isBold( ) ); //$NON-NLS-1$
		}
		if ( addOn.isSetItalic( ) )
		{
			writer.attribute( "italic", addOn.isItalic( ) ); //$NON-NLS-1$
		}
		if ( addOn.isSetUnderline( ) )
		{
			writer.attribute( "underline", addOn.isUnderline( ) ); //$NON-NLS-1$
		}
		if ( addOn.isSetFontSize( ) )
		{
			writer.attribute( "fontSize", addOn.getFontSize( ) ); //$NON-NLS-1$
		}
		if ( isValidProperty( addOn.getFontColor( ) ) )
		{
			writer.attribute( "fontColor", addOn.getFontColor( ) ); //$NON-NLS-1$
		}
		if ( addOn.isSetScaleFont( ) && addOn.isScaleFont( ) )
		{
			if ( addOn.isSetFontWidthScaling( ) )
			{
				// Font scaling goes through the pixel conversion, unlike image scaling.
				writer.attribute( "xScale", //$NON-NLS-1$
						getWidthPixel( addOn.getFontWidthScaling( ) ) );
			}
			if ( addOn.isSetFontHeightScaling( ) )
			{
				writer.attribute( "yScale", //$NON-NLS-1$
						getHeightPixel( addOn.getFontHeightScaling( ) ) );
			}
		}
		if ( addOn.isSetHorizontalAlignment( ) )
		{
			writer.attribute( "align", //$NON-NLS-1$
					addOn.getHorizontalAlignment( ).getName( ) );
		}
		if ( addOn.isSetVerticalAlignment( ) )
		{
			writer.attribute( "vAlign", addOn.getVerticalAlignment( ).getName( ) ); //$NON-NLS-1$
		}
		if ( isValidProperty( addOn.getTextBoxBackgroundColor( ) ) )
		{
			writer.attribute( "bgColor", addOn.getTextBoxBackgroundColor( ) ); //$NON-NLS-1$
		}
		if ( isValidProperty( addOn.getTextBoxBorderColor( ) ) )
		{
			writer.attribute( "borderColor", addOn.getTextBoxBorderColor( ) ); //$NON-NLS-1$
		}
		if ( addOn.isSetWrap( ) )
		{
			writer.attribute( "wrap", addOn.isWrap( ) ); //$NON-NLS-1$
			// Wrap limits are written only when wrap is set.
			if ( addOn.isSetWrapMaxWidth( ) )
			{
				writer.attribute( "wrapWidth", //$NON-NLS-1$
						getWidthPixel( addOn.getWrapMaxWidth( ) ) );
			}
			if ( addOn.isSetWrapMaxHeight( ) )
			{
				writer.attribute( "wrapHeight", //$NON-NLS-1$
						getHeightPixel( addOn.getWrapMaxHeight( ) ) );
			}
		}

		// Labels are always sent as plain text.
		writer.attribute( "isHtml", false ); //$NON-NLS-1$
	}

	/**
	 * Setup the Annotation properties
	 * 
	 * @param addOn
	 *            The add-on object
	 */
	private void serializeLineAddOn( LineAddOn addOn )
	{
		writer.attribute( "toX", getWidthPixel( addOn.getEndX( ) ) ); //$NON-NLS-1$
		writer.attribute( "toY", getHeightPixel( addOn.getEndY( ) ) ); //$NON-NLS-1$
		if ( isValidProperty( addOn.getColor( ) ) )
		{
			writer.attribute( "color", addOn.getColor( ) ); //$NON-NLS-1$
		}
		if ( addOn.isSetThickness( ) )
		{
			writer.attribute( "thickness", addOn.getThickness( ) ); //$NON-NLS-1$
		}
		if ( addOn.isSetTransparency( ) )
		{
			writer.attribute( "alpha", //$NON-NLS-1$
					FlashGadgetsUtil.convertToFusionColorAlpha( addOn.getTransparency( ) ) );
		}
		if ( addOn.isSetIsDashed( ) )
		{
			writer.attribute( "dashed", addOn.isIsDashed( ) ); //$NON-NLS-1$
			// Dash length and gap are written only when dashing is on.
			if ( addOn.isIsDashed( ) )
			{
				if ( addOn.isSetDashLength( ) )
				{
					writer.attribute( "dashLen", addOn.getDashLength( ) ); //$NON-NLS-1$
				}
				if ( addOn.isSetDashGap( ) )
				{
					writer.attribute( "dashGap", addOn.getDashGap( ) ); //$NON-NLS-1$
				}
			}
		}
	}

	/**
	 * Setup the Annotation properties
	 * 
	 * @param addOn
	 *            The add-on object
	 */
	private void serializeShapeAddOn( ShapeAddOn addOn )
	{
		// Fill and border attributes are shared by all shapes and written before the
		// shape-specific ones.
		serializeFillProperties( addOn );
		serializeBorderProperties( addOn );

		// Check certain types of shapes
		AddOnType type = addOn.getAddOnType( );
		// Each type check is followed by a cast, so each type constant must be paired with its
		// add-on class.
		if ( type == AddOnType.RECTANGLE )
		{
			serializeRectangleAddOn( (RectangleAddOn) addOn );
		}
		else if ( type == AddOnType.POLYGON )
		{
			serializePolygonAddOn( (PolygonAddOn) addOn );
		}
		else if ( type == AddOnType.CIRCLE )
		{
			serializeCircleAddOn( (CircleAddOn) addOn );
		}
		else if ( type == AddOnType.ARC )
		{
			serializeArcAddOn( (ArcAddOn) addOn );
		}
	}

	/**
	 * Setup the Annotation properties
	 * 
	 * @param addOn
	 *            The add-on object
	 */
	private void serializeArcAddOn( ArcAddOn addOn )
	{
		if ( addOn.isSetOuterRadius( ) )
		{
			// Radii are scaled by width only, so the shape keeps its proportions when the height
			// differs.
			writer.attribute( "radius", getWidthPixel( addOn.getOuterRadius( ) ) ); //$NON-NLS-1$
		}
		if ( addOn.isSetInnerRadius( ) )
		{
			writer.attribute( "innerRadius", //$NON-NLS-1$
					getWidthPixel( addOn.getInnerRadius( ) ) );
		}
		if ( addOn.isSetStartAngle( ) )
		{
			writer.attribute( "startAngle", addOn.getStartAngle( ) ); //$NON-NLS-1$
		}
		if ( addOn.isSetEndAngle( ) )
		{
			writer.attribute( "endAngle", addOn.getEndAngle( ) ); //$NON-NLS-1$
		}
	}

	/**
	 * Setup the Annotation properties
	 * 
	 * @param addOn
	 *            The add-on object
	 */
	private void serializeCircleAddOn( CircleAddOn addOn )
	{
		if ( addOn.isSetRadius( ) )
		{
			writer.attribute( "radius", getWidthPixel( addOn.getRadius( ) ) ); //$NON-NLS-1$
		}
		if ( addOn.isSetStartAngle( ) )
		{
			writer.attribute( "startAngle", addOn.getStartAngle( ) ); //$NON-NLS-1$
		}
		if ( addOn.isSetEndAngle( ) )
		{
			writer.attribute( "endAngle", addOn.getEndAngle( ) ); //$NON-NLS-1$
		}
	}

	/**
	 * Setup the Annotation properties
	 * 
	 * @param addOn
	 *            The add-on object
	 */
	private void serializePolygonAddOn( PolygonAddOn addOn )
	{
		if ( addOn.isSetSize( ) )
		{
			// The polygon's size is sent as its radius and its rotation as its start angle.
			writer.attribute( "radius", getWidthPixel( addOn.getSize( ) ) ); //$NON-NLS-1$
		}
		if ( addOn.isSetNumberOfSides( ) )
		{
			writer.attribute( "sides", addOn.getNumberOfSides( ) ); //$NON-NLS-1$
		}
		if ( addOn.isSetRotationAngle( ) )
		{
			writer.attribute( "startAngle", addOn.getRotationAngle( ) ); //$NON-NLS-1$
		}
	}

	/**
	 * Setup the Annotation properties
	 * 
	 * @param addOn
	 *            The add-on object
	 */
	private void serializeRectangleAddOn( RectangleAddOn addOn )
	{
		writer.attribute( "toX", getWidthPixel( addOn.getEndX( ) ) ); //$NON-NLS-1$
		// toY is derived from the pixel width so the shape is square on screen. For example, with
		// width 400, height 200, x 10%, endX 30% and y 20%: toY = 40 + (120 - 40) = 120.
		if ( addOn.isMakeSquare( ) )
		{
			int pos = getHeightPixel( addOn.getY( ) )
					+ ( getWidthPixel( addOn.getEndX( ) ) - getWidthPixel( addOn.getX( ) ) );
			writer.attribute( "toY", pos ); //$NON-NLS-1$
		}
		else
		{
			writer.attribute( "toY", getHeightPixel( addOn.getEndY( ) ) ); //$NON-NLS-1$
		}
		if ( addOn.isShowRoundCorners( ) && addOn.getRoundingSize( ) > 0 )
		{
			// The rounding size is written unchanged and not converted from percent.
			writer.attribute( "radius", addOn.getRoundingSize( ) ); //$NON-NLS-1$
		}
	}

	/**
	 * Sets the data attributes for an add-on fill properties
	 * 
	 * @param addOn
	 *            The ShapeAddOn object
	 */
	private void serializeFillProperties( ShapeAddOn addOn )
	{
		// Gradient mode overrides the flat fill color and ignores the fill transparency.
		if ( addOn.isSetUseGradient( ) && addOn.isUseGradient( ) )
		{
			// Gradient rendering properties
			Gradient g = addOn.getGradient( );
			writer.attribute( "fillPattern", g.getPattern( ).getName( ) ); //$NON-NLS-1$
			writer.attribute( "fillColor", //$NON-NLS-1$
					FlashGadgetsUtil.getFillColor( g.getStartColor( ),
							g.getEndColor( ) ) );
			// Only linear gradients have an angle.
			if ( g.getPattern( ) == Pattern.LINEAR )
			{
				writer.attribute( "fillAngle", g.getAngle( ) ); //$NON-NLS-1$
			}
		}
		else
		{
			// Set the background color
			if ( isValidProperty( addOn.getFillColor( ) ) )
			{
				writer.attribute( "fillColor", addOn.getFillColor( ) ); //$NON-NLS-1$
			}
			// Set the opacity of the add-on creation
			if ( addOn.isSetFillTransparency( ) )
			{
				writer.attribute( "fillAlpha", //$NON-NLS-1$
						FlashGadgetsUtil.convertToFusionColorAlpha( addOn.getFillTransparency( ) ) );
			}
		}
	}

	/**
	 * Sets the data attributes for a shape border properties
	 * 
	 * @param addOn
	 *            The ShapeAddOn object
	 */
	private void serializeBorderProperties( ShapeAddOn addOn )
	{
		// A hidden border writes no border attributes at all.
		if ( !addOn.isShowBorder( ) )
		{
			return;
		}

		if ( isValidProperty( addOn.getBorderColor( ) ) )
		{
			writer.attribute( "borderColor", addOn.getBorderColor( ) ); //$NON-NLS-1$
		}
		if ( addOn.isSetBorderTransparency( ) )
		{
			writer.attribute( "borderAlpha", //$NON-NLS-1$
					FlashGadgetsUtil.convertToFusionColorAlpha( addOn.getBorderTransparency( ) ) );
		}
		if ( addOn.isSetBorderThickness( ) )
		{
			writer.attribute( "borderThickness", addOn.getBorderThickness( ) ); //$NON-NLS-1$
		}
	}

	/**
	 * Calculates the pixel position given a % value
	 * 
	 * @param percent
	 *            Double percentage of position
	 * @return The pixel position
	 */
	private int getWidthPixel( double percent )
	{
		// Truncates twice: the product is cast to int first, then integer-divided by 100. For
		// example, width 350 at 12.5% gives 4375 / 100 = 43.
		return ( (int) ( option.getWidth( ) * percent ) / 100 );
	}

	/**
	 * Calculates the pixel position given a % value
	 * 
	 * @param percent
	 *            Double percentage of position
	 * @return The pixel position
	 */
	private int getHeightPixel( double percent )
	{
		return ( (int) ( option.getHeight( ) * percent ) / 100 );
	}

	/**
	 * Checks to see if the property is valid or not
	 * 
	 * @param property
	 *            The property to check as string.
	 * @return True if valid, false if invalid
	 */
	protected boolean isValidProperty( String property )
	{
		// Only null and "" are invalid. A whitespace-only string counts as valid.
		return property != null && !property.equals( EMPTY_STRING );
	}
}
