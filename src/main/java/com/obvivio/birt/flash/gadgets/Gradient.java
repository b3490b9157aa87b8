package com.obvivio.birt.flash.gadgets;

import org.eclipse.emf.ecore.EObject;

/**
 * A two-colour gradient. The angle applies to linear gradients only.
 */
public interface Gradient extends EObject
{

	int getAngle( );

	String getEndColor( );

	Pattern getPattern( );

	String getStartColor( );
}
