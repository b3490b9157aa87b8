/*
 * Stand-in for the BIRT resources bundle "org.eclipse.birt.resources" of the vendor's host, which
 * holds the "Flash Object Library" (the gadget SWFs and chart scripts). Outside OSGi no bundle
 * factory is registered; this one serves the bundle from the class path folder
 * org.eclipse.birt.resources/ (blank placeholders here) as plain file URLs, and its main
 * registers it before handing straight on to BIRT's ReportRunner.
 */
package org.eclipse.birt.resources;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.birt.report.engine.api.ReportRunner;
import org.eclipse.birt.report.model.api.BundleFactory;
import org.eclipse.birt.report.model.api.IBundleFactory;

/**
 * Bundle factory serving the resources bundle from the class path.
 */
public class ResourcesBundle implements IBundleFactory
{

	public static final String BUNDLE_NAME = "org.eclipse.birt.resources"; //$NON-NLS-1$

	/**
	 * Registers this factory with the BIRT model.
	 */
	public static void register( )
	{
		BundleFactory.setBundleFactory( new ResourcesBundle( ) );
	}

	/**
	 * Registers the factory, then runs BIRT's ReportRunner with the given arguments.
	 */
	public static void main( String[] args )
	{
		register( );
		ReportRunner.main( args );
	}

	/**
	 * Returns a file URL whose path is not escaped, so that it can be opened as a file, or null.
	 */
	public URL getBundleResource( String bundleName, String resourceName )
	{
		String path = resourceName.startsWith( "/" ) ? resourceName : "/" + resourceName; //$NON-NLS-1$ //$NON-NLS-2$
		URL url = BUNDLE_NAME.equals( bundleName )
				? ResourcesBundle.class.getResource( "/" + BUNDLE_NAME + path ) //$NON-NLS-1$
				: null;
		if ( url == null || !"file".equals( url.getProtocol( ) ) ) //$NON-NLS-1$
		{
			return url;
		}
		try
		{
			return new URL( "file", null, new File( url.toURI( ) ).getPath( ) ); //$NON-NLS-1$
		}
		catch ( URISyntaxException | MalformedURLException e )
		{
			return url;
		}
	}
}
