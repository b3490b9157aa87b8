package com.obvivio.birt.flash.gadgets.script;

import com.obvivio.birt.flash.gadgets.MeterNeedle;
import com.obvivio.birt.flash.gadgets.Needle;

/**
 * NeedleWrapper represents general needle instance. It is used as a needle
 * parameter for flash script.
 * 
 */
public class NeedleWrapper
{

	/**
	 * Held as Object because the needle may be a Needle or a MeterNeedle. The non-matching getter
	 * returns null, and so do both getters if the needle is null.
	 */
	private Object needle;

	public NeedleWrapper( Object needle )
	{
		this.needle = needle;
	}

	/**
	 * If the wrapped needle is a Needle, return it, otherwise return null.
	 * 
	 * @return Needle object
	 */
	public Needle getNeedle( )
	{
		if ( needle instanceof Needle )
			return (Needle) needle;
		else
			return null;
	}

	/**
	 * If the wrapped needle is a MeterNeedle, return it, otherwise return
	 * null.
	 * 
	 * @return MeterNeedle object
	 */
	public MeterNeedle getMeterNeedle( )
	{
		if ( needle instanceof MeterNeedle )
			return (MeterNeedle) needle;
		else
			return null;
	}
}
