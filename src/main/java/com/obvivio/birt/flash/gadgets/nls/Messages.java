package com.obvivio.birt.flash.gadgets.nls;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The translatable messages of the gadgets plug-in. A missing key is returned as it is.
 */
public class Messages
{

	private static final String BUNDLE_NAME = "com.obvivio.birt.flash.gadgets.nls.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = loadBundle( );

	private Messages( )
	{
	}

	private static ResourceBundle loadBundle( )
	{
		try
		{
			return ResourceBundle.getBundle( BUNDLE_NAME,
					Locale.getDefault( ),
					Messages.class.getClassLoader( ) );
		}
		catch ( MissingResourceException e )
		{
			return null;
		}
	}

	/**
	 * Returns the message for the key, or the key itself when there is none.
	 */
	public static String getString( String key )
	{
		if ( key == null || RESOURCE_BUNDLE == null )
		{
			return key;
		}
		try
		{
			return RESOURCE_BUNDLE.getString( key );
		}
		catch ( MissingResourceException e )
		{
			return key;
		}
	}
}
