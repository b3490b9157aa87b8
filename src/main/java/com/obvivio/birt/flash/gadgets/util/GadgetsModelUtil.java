package com.obvivio.birt.flash.gadgets.util;

import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.GadgetsFactory;
import com.obvivio.birt.flash.gadgets.LinearGauge;
import com.obvivio.birt.flash.gadgets.Meter;
import com.obvivio.birt.flash.gadgets.MeterNeedle;
import com.obvivio.birt.flash.gadgets.Needle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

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
	public static boolean isTiltesupported( Gadget gadget )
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
		if ( "Meter".equals( gadget.getType( ) ) ) //$NON-NLS-1$
		{
			Meter meter = gadget.getMeter( );
			if ( meter == null )
			{
				return;
			}
			EList<MeterNeedle> needles = meter.getNeedles( );
			while ( needles.size( ) < count )
			{
				needles.add( GadgetsFactory.eINSTANCE.createMeterNeedle( ) );
			}
			while ( needles.size( ) > count )
			{
				needles.remove( needles.size( ) - 1 );
			}
		}
		else if ( "LinearGauge".equals( gadget.getType( ) ) ) //$NON-NLS-1$
		{
			LinearGauge gauge = gadget.getLinearGauge( );
			if ( gauge == null )
			{
				return;
			}
			EList<Needle> needles = gauge.getNeedle( );
			while ( needles.size( ) < count )
			{
				needles.add( GadgetsFactory.eINSTANCE.createNeedle( ) );
			}
			while ( needles.size( ) > count )
			{
				needles.remove( needles.size( ) - 1 );
			}
		}
	}
}
