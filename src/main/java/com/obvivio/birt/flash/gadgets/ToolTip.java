package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * The tooltip settings of a gadget.
 */
public interface ToolTip extends EObject
{

	String getBackgroundColor( );

	String getBorderColor( );

	boolean isShowToolTip( );

	void setShowToolTip( boolean showToolTip );
}
