/*
 * A text add-on holding the label together with its font, alignment, box and wrapping settings.
 * Nearly every setting sits in a nullable field whose getter substitutes a default when the field
 * is null. The defaults are 0 for sizes, scalings and wrap limits, LEFT and TOP for alignment, and
 * false for the style flags, and isSet methods reveal whether a value was stored. The colors, the
 * font family and the label are plain strings returned as stored.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.gadgets.AddOnType;
import com.obvivio.birt.flash.gadgets.HorizontalAlignmentType;
import com.obvivio.birt.flash.gadgets.TextAddOn;
import com.obvivio.birt.flash.gadgets.VerticalAlignmentType;

/**
 * Implementation of {@link TextAddOn}.
 */
public class TextAddOnImpl extends AddOnImpl implements TextAddOn
{

	protected String fontColor;

	protected String fontFamily;

	protected Double fontHeightScaling;

	protected Integer fontSize;

	protected Double fontWidthScaling;

	protected HorizontalAlignmentType horizontalAlignment;

	protected String label;

	protected String textBoxBackgroundColor;

	protected String textBoxBorderColor;

	protected VerticalAlignmentType verticalAlignment;

	protected Double wrapMaxHeight;

	protected Double wrapMaxWidth;

	/**
	 * All style flags here are nullable Booleans, so each has three states: unset, true and false.
	 */
	protected Boolean bold;

	protected Boolean italic;

	protected Boolean scaleFont;

	protected Boolean underline;

	protected Boolean wrap;

	public TextAddOnImpl( )
	{
		super( );
		// Set after super(), marking this add-on as TEXT once construction finishes.
		addOnType = AddOnType.TEXT;
	}

	public String getFontColor( )
	{
		return fontColor;
	}

	public void setFontColor( String fontColor )
	{
		this.fontColor = fontColor;
	}

	public String getFontFamily( )
	{
		return fontFamily;
	}

	public void setFontFamily( String fontFamily )
	{
		this.fontFamily = fontFamily;
	}

	public double getFontHeightScaling( )
	{
		// Reads as 0.0 when unset, so an explicit 0.0 can only be told apart through
		// isSetFontHeightScaling.
		return fontHeightScaling == null ? 0 : fontHeightScaling;
	}

	public boolean isSetFontHeightScaling( )
	{
		return fontHeightScaling != null;
	}

	public int getFontSize( )
	{
		return fontSize == null ? 0 : fontSize;
	}

	public boolean isSetFontSize( )
	{
		return fontSize != null;
	}

	public void setFontSize( int fontSize )
	{
		// Stores a boxed value, so after this call isSetFontSize returns true even for 0.
		this.fontSize = fontSize;
	}

	public double getFontWidthScaling( )
	{
		return fontWidthScaling == null ? 0 : fontWidthScaling;
	}

	public boolean isSetFontWidthScaling( )
	{
		return fontWidthScaling != null;
	}

	public HorizontalAlignmentType getHorizontalAlignment( )
	{
		// Null reads as LEFT; calling setHorizontalAlignment(null) returns the field to the unset
		// state.
		return horizontalAlignment == null ? HorizontalAlignmentType.LEFT : horizontalAlignment;
	}

	public boolean isSetHorizontalAlignment( )
	{
		return horizontalAlignment != null;
	}

	public void setHorizontalAlignment( HorizontalAlignmentType horizontalAlignment )
	{
		this.horizontalAlignment = horizontalAlignment;
	}

	public String getLabel( )
	{
		return label;
	}

	public void setLabel( String label )
	{
		this.label = label;
	}

	public String getTextBoxBackgroundColor( )
	{
		return textBoxBackgroundColor;
	}

	public String getTextBoxBorderColor( )
	{
		return textBoxBorderColor;
	}

	public VerticalAlignmentType getVerticalAlignment( )
	{
		// Null reads as TOP; passing null to setVerticalAlignment makes it unset again.
		return verticalAlignment == null ? VerticalAlignmentType.TOP : verticalAlignment;
	}

	public boolean isSetVerticalAlignment( )
	{
		return verticalAlignment != null;
	}

	public void setVerticalAlignment( VerticalAlignmentType verticalAlignment )
	{
		this.verticalAlignment = verticalAlignment;
	}

	public double getWrapMaxHeight( )
	{
		// The wrap limits read as 0.0 when unset and are kept apart from the wrap flag, which
		// reads false by default.
		return wrapMaxHeight == null ? 0 : wrapMaxHeight;
	}

	public boolean isSetWrapMaxHeight( )
	{
		return wrapMaxHeight != null;
	}

	public double getWrapMaxWidth( )
	{
		return wrapMaxWidth == null ? 0 : wrapMaxWidth;
	}

	public boolean isSetWrapMaxWidth( )
	{
		return wrapMaxWidth != null;
	}

	public boolean isBold( )
	{
		return bold == null ? false : bold;
	}

	public boolean isSetBold( )
	{
		return bold != null;
	}

	public void setBold( boolean bold )
	{
		// Boxed on store, so any call, including setBold(false), makes isSetBold return true.
		this.bold = bold;
	}

	public boolean isItalic( )
	{
		return italic == null ? false : italic;
	}

	public boolean isSetItalic( )
	{
		return italic != null;
	}

	public void setItalic( boolean italic )
	{
		this.italic = italic;
	}

	/**
	 * scaleFont and wrap have no setter here and read as false while null.
	 */
	public boolean isScaleFont( )
	{
		return scaleFont == null ? false : scaleFont;
	}

	public boolean isSetScaleFont( )
	{
		return scaleFont != null;
	}

	public boolean isUnderline( )
	{
		return underline == null ? false : underline;
	}

	public boolean isSetUnderline( )
	{
		return underline != null;
	}

	public void setUnderline( boolean underline )
	{
		this.underline = underline;
	}

	public boolean isWrap( )
	{
		return wrap == null ? false : wrap;
	}

	public boolean isSetWrap( )
	{
		return wrap != null;
	}
}
