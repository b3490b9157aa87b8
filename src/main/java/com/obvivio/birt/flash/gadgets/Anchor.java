package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * The anchors of a spark line. The open, close, high and low anchors are shown unless set to
 * false.
 */
public interface Anchor extends EObject
{

	String getCloseColor( );

	String getHighColor( );

	String getLowColor( );

	String getOpenColor( );

	int getOtherAnchorsTransparency( );

	/**
	 * Returns whether otherAnchorsTransparency has been set; an unset value is not written.
	 */
	boolean isSetOtherAnchorsTransparency( );

	/**
	 * Returns the colour of the other anchors (the name keeps its historical spelling).
	 */
	String getOtherAnhcorsColor( );

	/**
	 * Returns the anchor shape, or null.
	 */
	Shape getShape( );

	/**
	 * Returns the anchor radius; 0 means not specified.
	 */
	int getSize( );

	boolean isShowCloseAnchor( );

	/**
	 * Returns whether showCloseAnchor has been set; an unset value is not written.
	 */
	boolean isSetShowCloseAnchor( );

	boolean isShowHighAnchor( );

	/**
	 * Returns whether showHighAnchor has been set; an unset value is not written.
	 */
	boolean isSetShowHighAnchor( );

	boolean isShowLowAnchor( );

	/**
	 * Returns whether showLowAnchor has been set; an unset value is not written.
	 */
	boolean isSetShowLowAnchor( );

	boolean isShowOpenAnchor( );

	/**
	 * Returns whether showOpenAnchor has been set; an unset value is not written.
	 */
	boolean isSetShowOpenAnchor( );

	boolean isShowOtherAnchors( );
}
