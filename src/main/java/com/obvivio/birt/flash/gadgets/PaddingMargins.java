package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * The paddings and chart margins of a gadget, in pixels; each is written only once set.
 */
public interface PaddingMargins extends EObject
{

	int getBottomMargin( );

	/**
	 * Returns whether bottomMargin has been set; an unset value is not written.
	 */
	boolean isSetBottomMargin( );

	int getCaptionPadding( );

	/**
	 * Returns whether captionPadding has been set; an unset value is not written.
	 */
	boolean isSetCaptionPadding( );

	int getLeftMargin( );

	/**
	 * Returns whether leftMargin has been set; an unset value is not written.
	 */
	boolean isSetLeftMargin( );

	int getPaddingValue( );

	/**
	 * Returns whether paddingValue has been set; an unset value is not written.
	 */
	boolean isSetPaddingValue( );

	int getRightMargin( );

	/**
	 * Returns whether rightMargin has been set; an unset value is not written.
	 */
	boolean isSetRightMargin( );

	int getTopMargin( );

	/**
	 * Returns whether topMargin has been set; an unset value is not written.
	 */
	boolean isSetTopMargin( );
}
