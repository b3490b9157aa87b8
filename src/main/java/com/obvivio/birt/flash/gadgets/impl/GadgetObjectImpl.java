package com.obvivio.birt.flash.gadgets.impl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Base of the gadget model objects. Each feature is a field of the subclass: an
 * unsettable feature is a boxed field that stays null until it is set, so
 * isSetX() is a null check and the Serializer leaves it out while it is unset.
 * Owned objects are the fields that hold model objects or lists of them; they
 * are the object's contents and are copied deeply.
 */
public abstract class GadgetObjectImpl extends MinimalEObjectImpl.Container
{

	/**
	 * Returns the owned model objects, in field order.
	 */
	@Override
	public EList<EObject> eContents( )
	{
		EList<EObject> contents = new BasicEList<EObject>( );
		for ( Field f : features( ) )
		{
			Object value = read( f, this );
			if ( value instanceof EObject )
			{
				contents.add( (EObject) value );
			}
			else if ( value instanceof List )
			{
				for ( Object o : (List<?>) value )
				{
					if ( o instanceof EObject )
					{
						contents.add( (EObject) o );
					}
				}
			}
		}
		return ECollections.unmodifiableEList( contents );
	}

	/**
	 * Returns a deep copy: owned objects and lists are copied, values are
	 * shared.
	 */
	protected GadgetObjectImpl copy( )
	{
		try
		{
			GadgetObjectImpl copy = getClass( ).getDeclaredConstructor( ).newInstance( );
			for ( Field f : features( ) )
			{
				f.set( copy, copyValue( read( f, this ) ) );
			}
			return copy;
		}
		catch ( ReflectiveOperationException e )
		{
			throw new IllegalStateException( e );
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object copyValue( Object value )
	{
		if ( value instanceof GadgetObjectImpl )
		{
			return ( (GadgetObjectImpl) value ).copy( );
		}
		if ( value instanceof EList )
		{
			EList list = new BasicEList( );
			for ( Object o : (List<?>) value )
			{
				list.add( copyValue( o ) );
			}
			return list;
		}
		if ( value instanceof Map )
		{
			return new java.util.LinkedHashMap( (Map) value );
		}
		return value;
	}

	/**
	 * Returns the feature fields: the instance fields of the subclasses, made accessible.
	 */
	private List<Field> features( )
	{
		List<Field> fields = new ArrayList<Field>( );
		for ( Class<?> c = getClass( ); c != GadgetObjectImpl.class; c = c.getSuperclass( ) )
		{
			for ( Field f : c.getDeclaredFields( ) )
			{
				if ( !Modifier.isStatic( f.getModifiers( ) ) )
				{
					f.setAccessible( true );
					fields.add( f );
				}
			}
		}
		return fields;
	}

	private static Object read( Field f, Object target )
	{
		try
		{
			return f.get( target );
		}
		catch ( IllegalAccessException e )
		{
			throw new IllegalStateException( e );
		}
	}
}
