/*
 * Stand-in for the vendor's Flash effects plug-in (com.obvivio.birt.flash.effects): marks a script
 * handler that also handles the effect events (beforeDrawEffect, afterDrawEffect).
 */
package com.obvivio.birt.flash.effects.script;

/**
 * Marker of script handlers that handle effect events.
 */
public interface IEffectScriptHandler
{
}
