/*
 * Stand-in for the vendor's Flash Charts plug-in (com.obvivio.birt.flash.charts): the plug-in's
 * message bundle, used here for the warnings a Flash item shows instead of its content.
 */
package com.obvivio.birt.flash.charts.nls;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.ibm.icu.text.MessageFormat;
import com.ibm.icu.util.ULocale;

/**
 * Messages of the Flash Charts plug-in, in the default locale.
 */
public class Messages
{

	private static final String BUNDLE_NAME = "com.obvivio.birt.flash.charts.nls.messages"; //$NON-NLS-1$

	private Messages( )
	{
	}

	/**
	 * Returns the message for the key formatted with the arguments, or the key itself when the
	 * message is missing.
	 */
	public static String getString( String key, Object[] args )
	{
		try
		{
			ResourceBundle bundle = ResourceBundle.getBundle( BUNDLE_NAME,
					ULocale.getDefault( ).toLocale( ),
					Messages.class.getClassLoader( ) );
			String pattern = bundle.getString( key );
			return args == null || args.length == 0 ? pattern
					: MessageFormat.format( pattern, args );
		}
		catch ( MissingResourceException e )
		{
			return key;
		}
	}
}
