package com.obvivio.birt.flash.gadgets.util;

import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.GadgetsFactory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.emf.common.util.EList;

/**
 * Helpers that work on the gadget model as a whole.
 */
public class GadgetsModelUtil
{

	/**
	 * The gadget types whose chart header can carry a caption. The "Blank" drawing pad has no
	 * chart of its own, only add-ons, so it shows no caption.
	 */
	private static final Set<String> TITLE_TYPES = new HashSet<String>( Arrays.asList( "Meter", //$NON-NLS-1$
			"LinearGauge", //$NON-NLS-1$
			"Bullet", //$NON-NLS-1$
			"Spark", //$NON-NLS-1$
			"Thermometer", //$NON-NLS-1$
			"Cylinder" ) ); //$NON-NLS-1$

	private GadgetsModelUtil( )
	{
	}

	/**
	 * Returns whether the gadget's type shows a title (caption) and subtitle: true for every type
	 * except the "Blank" drawing pad and unknown types.
	 * 
	 * @param gadget
	 *            the gadget
	 * @return true if the title is written
	 */
	public static boolean isTitleSupported( Gadget gadget )
	{
		return gadget != null && TITLE_TYPES.contains( gadget.getType( ) );
	}

	/**
	 * Makes the number of needles of a "Meter" or "LinearGauge" equal to the number of value
	 * definitions, since needle i shows value i: missing needles are added with their defaults and
	 * extra ones are removed from the end. Other types, a null gadget and a gadget without its
	 * meter or linear gauge are left unchanged.
	 * 
	 * @param gadget
	 *            the gadget, or null
	 */
	public static void correctNeedleCount( Gadget gadget )
	{
		if ( gadget == null )
		{
			return;
		}
		int count = gadget.getValueDefinition( ).size( );
		if ( "Meter".equals( gadget.getType( ) ) && gadget.getMeter( ) != null ) //$NON-NLS-1$
		{
			resize( gadget.getMeter( ).getNeedles( ), count, GadgetsFactory.eINSTANCE::createMeterNeedle );
		}
		else if ( "LinearGauge".equals( gadget.getType( ) ) && gadget.getLinearGauge( ) != null ) //$NON-NLS-1$
		{
			resize( gadget.getLinearGauge( ).getNeedle( ), count, GadgetsFactory.eINSTANCE::createNeedle );
		}
	}

	/**
	 * Adds new elements to the end of the list, or removes them from its end, until it has the
	 * given size.
	 */
	private static <T> void resize( EList<T> list, int size, Supplier<T> factory )
	{
		while ( list.size( ) < size )
		{
			list.add( factory.get( ) );
		}
		while ( list.size( ) > size )
		{
			list.remove( list.size( ) - 1 );
		}
	}
}
