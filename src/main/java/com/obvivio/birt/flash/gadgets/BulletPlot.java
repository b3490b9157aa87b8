package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * The plot of a bullet graph: value label, shadow and colour range border.
 */
public interface BulletPlot extends EObject
{

	String getBorderColor( );

	int getBorderTransparency( );

	/**
	 * Returns whether borderTransparency has been set; an unset value is not written.
	 */
	boolean isSetBorderTransparency( );

	int getBorderWidth( );

	/**
	 * Returns whether borderWidth has been set; an unset value is not written.
	 */
	boolean isSetBorderWidth( );

	boolean isShowAsDot( );

	boolean isShowBorder( );

	boolean isShowShadow( );

	boolean isShowValueLabel( );

	void setShowValueLabel( boolean showValueLabel );
}
