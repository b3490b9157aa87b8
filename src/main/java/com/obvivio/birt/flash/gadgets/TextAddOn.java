package com.obvivio.birt.flash.gadgets;

/**
 * A text add-on. Its font style, size, alignment, scaling and wrapping are written only once
 * set.
 */
public interface TextAddOn extends AddOn
{

	String getFontColor( );

	void setFontColor( String fontColor );

	String getFontFamily( );

	void setFontFamily( String fontFamily );

	double getFontHeightScaling( );

	/**
	 * Returns whether fontHeightScaling has been set; an unset value is not written.
	 */
	boolean isSetFontHeightScaling( );

	int getFontSize( );

	/**
	 * Returns whether fontSize has been set; an unset value is not written.
	 */
	boolean isSetFontSize( );

	void setFontSize( int fontSize );

	double getFontWidthScaling( );

	/**
	 * Returns whether fontWidthScaling has been set; an unset value is not written.
	 */
	boolean isSetFontWidthScaling( );

	HorizontalAlignmentType getHorizontalAlignment( );

	/**
	 * Returns whether horizontalAlignment has been set; an unset value is not written.
	 */
	boolean isSetHorizontalAlignment( );

	void setHorizontalAlignment( HorizontalAlignmentType horizontalAlignment );

	String getLabel( );

	void setLabel( String label );

	String getTextBoxBackgroundColor( );

	String getTextBoxBorderColor( );

	VerticalAlignmentType getVerticalAlignment( );

	/**
	 * Returns whether verticalAlignment has been set; an unset value is not written.
	 */
	boolean isSetVerticalAlignment( );

	void setVerticalAlignment( VerticalAlignmentType verticalAlignment );

	double getWrapMaxHeight( );

	/**
	 * Returns whether wrapMaxHeight has been set; an unset value is not written.
	 */
	boolean isSetWrapMaxHeight( );

	double getWrapMaxWidth( );

	/**
	 * Returns whether wrapMaxWidth has been set; an unset value is not written.
	 */
	boolean isSetWrapMaxWidth( );

	boolean isBold( );

	/**
	 * Returns whether bold has been set; an unset value is not written.
	 */
	boolean isSetBold( );

	void setBold( boolean bold );

	boolean isItalic( );

	/**
	 * Returns whether italic has been set; an unset value is not written.
	 */
	boolean isSetItalic( );

	void setItalic( boolean italic );

	boolean isScaleFont( );

	/**
	 * Returns whether scaleFont has been set; an unset value is not written.
	 */
	boolean isSetScaleFont( );

	boolean isUnderline( );

	/**
	 * Returns whether underline has been set; an unset value is not written.
	 */
	boolean isSetUnderline( );

	void setUnderline( boolean underline );

	boolean isWrap( );

	/**
	 * Returns whether wrap has been set; an unset value is not written.
	 */
	boolean isSetWrap( );
}
