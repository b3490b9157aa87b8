package com.obvivio.birt.flash.gadgets.serialize;

import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.impl.AggregateDefinitionImpl;
import com.obvivio.birt.flash.gadgets.impl.AnchorImpl;
import com.obvivio.birt.flash.gadgets.impl.ArcAddOnImpl;
import com.obvivio.birt.flash.gadgets.impl.BulletImpl;
import com.obvivio.birt.flash.gadgets.impl.BulletPlotImpl;
import com.obvivio.birt.flash.gadgets.impl.CircleAddOnImpl;
import com.obvivio.birt.flash.gadgets.impl.CylinderImpl;
import com.obvivio.birt.flash.gadgets.impl.GadgetImpl;
import com.obvivio.birt.flash.gadgets.impl.GadgetFontImpl;
import com.obvivio.birt.flash.gadgets.impl.GradientImpl;
import com.obvivio.birt.flash.gadgets.impl.GroupingDefinitionImpl;
import com.obvivio.birt.flash.gadgets.impl.ImageAddOnImpl;
import com.obvivio.birt.flash.gadgets.impl.LineAddOnImpl;
import com.obvivio.birt.flash.gadgets.impl.LinearGaugeImpl;
import com.obvivio.birt.flash.gadgets.impl.MeterImpl;
import com.obvivio.birt.flash.gadgets.impl.MeterNeedleImpl;
import com.obvivio.birt.flash.gadgets.impl.MeterNeedleBasePivotImpl;
import com.obvivio.birt.flash.gadgets.impl.NeedleImpl;
import com.obvivio.birt.flash.gadgets.impl.PaddingMarginsImpl;
import com.obvivio.birt.flash.gadgets.impl.PolygonAddOnImpl;
import com.obvivio.birt.flash.gadgets.impl.RectangleAddOnImpl;
import com.obvivio.birt.flash.gadgets.impl.RegionImpl;
import com.obvivio.birt.flash.gadgets.impl.ResultValueImpl;
import com.obvivio.birt.flash.gadgets.impl.ScaleImpl;
import com.obvivio.birt.flash.gadgets.impl.SparkImpl;
import com.obvivio.birt.flash.gadgets.impl.SparkPlotImpl;
import com.obvivio.birt.flash.gadgets.impl.TextAddOnImpl;
import com.obvivio.birt.flash.gadgets.impl.ThermometerImpl;
import com.obvivio.birt.flash.gadgets.impl.ThresholdImpl;
import com.obvivio.birt.flash.gadgets.impl.TickMarkImpl;
import com.obvivio.birt.flash.gadgets.impl.TicksImpl;
import com.obvivio.birt.flash.gadgets.impl.ToolTipImpl;
import com.obvivio.birt.flash.gadgets.impl.URLValueImpl;
import com.obvivio.birt.flash.gadgets.impl.ValueDefinitionImpl;
import com.obvivio.birt.flash.gadgets.impl.ValueIndicatorImpl;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.converters.collections.CollectionConverter;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Reads and writes a gadget model as XML, the form in which the report design stores it. Each
 * model object is written under its interface name with its fields as elements. Unset features
 * are null and left out, so the set state survives a round trip, and missing elements keep the
 * defaults of the constructors. Result values are runtime data and are not written.
 */
public class Serializer
{

	private static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"; //$NON-NLS-1$

	/**
	 * The implementation classes; the name of the model interface each implements is the element
	 * name.
	 */
	private static final Class<?>[] MODEL_CLASSES = {
		GadgetImpl.class,
		AggregateDefinitionImpl.class,
		AnchorImpl.class,
		ArcAddOnImpl.class,
		BulletImpl.class,
		BulletPlotImpl.class,
		CircleAddOnImpl.class,
		CylinderImpl.class,
		GadgetFontImpl.class,
		GradientImpl.class,
		GroupingDefinitionImpl.class,
		ImageAddOnImpl.class,
		LineAddOnImpl.class,
		LinearGaugeImpl.class,
		MeterImpl.class,
		MeterNeedleBasePivotImpl.class,
		MeterNeedleImpl.class,
		NeedleImpl.class,
		PaddingMarginsImpl.class,
		PolygonAddOnImpl.class,
		RectangleAddOnImpl.class,
		RegionImpl.class,
		ResultValueImpl.class,
		ScaleImpl.class,
		SparkImpl.class,
		SparkPlotImpl.class,
		TextAddOnImpl.class,
		ThermometerImpl.class,
		ThresholdImpl.class,
		TickMarkImpl.class,
		TicksImpl.class,
		ToolTipImpl.class,
		URLValueImpl.class,
		ValueDefinitionImpl.class,
		ValueIndicatorImpl.class
	};

	private static Serializer instance;

	private final XStream xstream;

	private Serializer( )
	{
		xstream = createXStream( );
	}

	/**
	 * Returns the shared serializer.
	 */
	public static synchronized Serializer instance( )
	{
		if ( instance == null )
		{
			instance = new Serializer( );
		}
		return instance;
	}

	private static XStream createXStream( )
	{
		// The pure Java provider runs the no-arg constructors, so missing elements keep their
		// defaults.
		XStream xs = new XStream( new PureJavaReflectionProvider( ) );
		xs.setClassLoader( Serializer.class.getClassLoader( ) );
		// The model is a containment tree: no references are needed.
		xs.setMode( XStream.NO_REFERENCES );

		xs.omitField( MinimalEObjectImpl.class, "eFlags" ); //$NON-NLS-1$
		xs.omitField( MinimalEObjectImpl.class, "eStorage" ); //$NON-NLS-1$
		xs.omitField( MinimalEObjectImpl.Container.class, "eContainer" ); //$NON-NLS-1$
		xs.omitField( GadgetImpl.class, "resultValues" ); //$NON-NLS-1$

		// Each object is written under its interface name; fields typed with the interface need
		// no class attribute.
		for ( Class<?> impl : MODEL_CLASSES )
		{
			Class<?> model = impl.getInterfaces( )[0];
			xs.alias( model.getSimpleName( ), impl );
			xs.alias( model.getSimpleName( ), model );
			xs.addDefaultImplementation( impl, model );
		}

		// Lists are written as plain element lists.
		xs.addDefaultImplementation( BasicEList.class, EList.class );
		xs.registerConverter( new CollectionConverter( xs.getMapper( ), BasicEList.class ) );

		xs.allowTypesByWildcard( new String[]{
				"com.obvivio.birt.flash.gadgets.**", //$NON-NLS-1$
				"com.obvivio.birt.flash.effects.**" //$NON-NLS-1$
		} );
		xs.allowTypes( new Class<?>[]{
			BasicEList.class
		} );
		return xs;
	}

	/**
	 * Writes the gadget as UTF-8 XML. A null gadget gives an empty stream.
	 * 
	 * @param gadget
	 *            the gadget, or null
	 * @param bStripHeaders
	 *            true to leave out the XML declaration
	 * @return the XML
	 */
	public ByteArrayOutputStream asXml( Gadget gadget, boolean bStripHeaders )
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		if ( gadget == null )
		{
			return out;
		}
		try
		{
			Writer writer = new OutputStreamWriter( out, StandardCharsets.UTF_8 );
			if ( !bStripHeaders )
			{
				writer.write( XML_HEADER );
				writer.write( '\n' );
			}
			xstream.toXML( gadget, writer );
			writer.flush( );
		}
		catch ( IOException e )
		{
			throw new UncheckedIOException( e );
		}
		return out;
	}

	/**
	 * Reads a gadget from UTF-8 XML, with or without an XML declaration. Empty input gives null.
	 * 
	 * @param data
	 *            the XML
	 * @param bStripHeaders
	 *            true if the declaration was left out when writing; either form is accepted
	 * @return the gadget, or null for empty input
	 * @throws IOException
	 *             if the input cannot be read or does not hold a gadget
	 */
	public Gadget fromXml( InputStream data, boolean bStripHeaders ) throws IOException
	{
		if ( data == null )
		{
			return null;
		}
		String xml = new String( data.readAllBytes( ), StandardCharsets.UTF_8 );
		if ( xml.startsWith( "\uFEFF" ) ) //$NON-NLS-1$
		{
			xml = xml.substring( 1 );
		}
		if ( xml.trim( ).length( ) == 0 )
		{
			return null;
		}

		Object object;
		try
		{
			object = xstream.fromXML( xml );
		}
		catch ( XStreamException e )
		{
			throw new IOException( e.getMessage( ), e );
		}
		if ( !( object instanceof Gadget ) )
		{
			throw new IOException( "The XML does not hold a gadget: " //$NON-NLS-1$
					+ ( object == null ? null : object.getClass( ).getName( ) ) );
		}
		return (Gadget) object;
	}
}
