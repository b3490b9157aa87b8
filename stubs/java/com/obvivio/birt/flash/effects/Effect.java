/*
 * Stand-in for the vendor's Flash effects plug-in (com.obvivio.birt.flash.effects): a visual
 * effect (shadow, glow, ...) of a Flash item's model. The effect model has no members here.
 */
package com.obvivio.birt.flash.effects;

import org.eclipse.emf.ecore.EObject;

/**
 * A visual effect of a Flash item.
 */
public interface Effect extends EObject
{
}
