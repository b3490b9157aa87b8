package com.obvivio.birt.flash.gadgets.reportitem;

import com.obvivio.birt.chart.reportitem.js.JavaScriptChartGenerator;
import com.obvivio.birt.chart.reportitem.js.SVGDocumentGenerator;
import com.obvivio.birt.chart.reportitem.util.ActuateChartItemUtil;
import com.obvivio.birt.flash.charts.util.FlashChartHTMLWriter;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.util.FlashGadgetsUtil;
import com.obvivio.birt.flash.gadgets.xmldata.GadgetRenderOption;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.Charset;

import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.util.ChartUtil;
import org.eclipse.birt.chart.util.SecurityUtil;
import org.eclipse.core.runtime.FileLocator;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flash HTML Writer modified the embedded flash options to support the following
 * new features: transparent background, invoke script callback, which opens URL/bookmark for client-side runtime.
 *
 */
public class FlashGadgetHTMLWriter extends FlashChartHTMLWriter
{

	/**
	 * Shared trace logger for the gadget writer; JSON and script-loading failures go here.
	 */
	protected static final ILogger logger = Logger.getLogger( "com.obvivio.birt.flash.gadgets/trace" ); //$NON-NLS-1$
	
	private GadgetRenderOption option;

	/**
	 * Resolved against the report context at render time, so the page can load the detector script
	 * by an absolute URL.
	 */
	private static final String JSLIB_PATH = "iv/html5charts/detectJSLib.js"; //$NON-NLS-1$
    //the js content to be added inline in the html page.
	static String JS_INLINE = null;
	
	
	/**
	 * Takes the gadget name, path and size from the option; the option object itself is changed
	 * here, because its ID is overwritten.
	 */
	public FlashGadgetHTMLWriter( GadgetRenderOption option )
	{
		super( option.getGadgetName( ), option.getGadgetPath( ),
				option.getWidth( ), option.getHeight( ) );
		
		//if this method is called for the first time, 
		//load the js content of javascript plugin and other library
		if ( JS_INLINE == null )
		{
			String path = "/resources/Flash Object Library/Flash Widgets/"; //$NON-NLS-1$

			// The files are joined in this order, so the inline script defines jquery before the
			// chart libraries and clientgadget.js last. A file that fails to load is logged and
			// left out, but JS_INLINE is still set, so the load is not tried again.
			StringBuffer jsContent = new StringBuffer( );
			loadJSFile( JavaScriptChartGenerator.class.getResource( "/js/jquery.js" ), jsContent ); //$NON-NLS-1$
			loadJSFile( FlashGadgetsUtil.findFlashResourceURL( path + "FusionCharts.js"), jsContent ); //$NON-NLS-1$
			loadJSFile( FlashGadgetsUtil.findFlashResourceURL( path + "FusionCharts.HC.Widgets.js"), jsContent ); //$NON-NLS-1$

			loadJSFile( JavaScriptChartGenerator.class.getResource( "/js/clientgadget.js" ), jsContent); //$NON-NLS-1$
			
			JS_INLINE = jsContent.toString( );
		}
		
		// Each new writer gives its option a fresh ID; the click callback name built from that ID
		// in generateGadgetScripts depends on it.
		this.option = option;
		//generate uuid to prevent conflicts.
		this.option.setID( this.generateUUID( ) );
	}
	
	/***
	 * Method that generate the HTML structure
	 * 
	 * @param dataURL the dataURL of the gadget
	 * @param scripts
	 * @return HTML string with parameters specified in this object.
	 * @throws UnsupportedEncodingException
	 */
	public String generateHTMLWithDataURL( String dataURL, String scripts ) throws UnsupportedEncodingException
	{
		if( !option.isJSOutput( ) ) //output plain html
		{			
			// Two passes keep separators inside the data URL from splitting the flash variables.
			// For example, "&" becomes "%26" and then "%2526", which is still "%26" after one
			// decoding pass.
			return super.generateHTML( "&dataURL=" //$NON-NLS-1$
					//encode twice
					+ SecurityUtil.urlEncode( SecurityUtil.urlEncode( dataURL, "UTF-8" ), "UTF-8" ), //$NON-NLS-1$//$NON-NLS-2$
					null,
					scripts );
		}
        else
        {
        	// swfName must contain ".swf"; otherwise indexOf returns -1 and subSequence throws.
        	// For example, "Gauge.swf" gives "Gauge" plus a UUID.
        	String id = swfName.subSequence( 0, swfName.indexOf( ".swf" )) //$NON-NLS-1$
	    		+ generateUUID( );  //output html div structure without hosting vm.
        	return generateJSGadgetHTML( id,
    				dataURL, null,
        			scripts);
        }
		
	}
	
	/**
	 * Method that generate the HTML structure embedding the chart.xml final content inline.
	 */
	@Override
	public String generateHTMLWithDataXML(String dataXML, String flashvarOptions, String scripts)
	{	
		if( !option.isJSOutput( ) ) //output plain html
		{			
			return super.generateHTMLWithDataXML( dataXML, flashvarOptions, scripts );
		}
        else
        {
        	String id = swfName.subSequence( 0, swfName.indexOf( ".swf" )) //$NON-NLS-1$
	    		+ generateUUID( );  //output html div structure without hosting vm.
        	return generateJSGadgetHTML( id,
        			dataXML, flashvarOptions,
        			scripts);
        }
	}
	
	
	/**
	 * 
	 * @param dataXML dataXML string
	 * @param flashvarOptions
	 * @param script
	 * @return
	 */
	public Object generateSVG( String dataXML,String flashvarOptions, String script ) throws
	 													UnsupportedEncodingException,
	 													IOException
	{
		// A new UUID per call gives each SVG document its own container id.
		String id = swfName.subSequence( 0, swfName.indexOf( ".swf" )) //$NON-NLS-1$
	    		+ generateUUID( );  
		
        SVGDocumentGenerator generator = new SVGDocumentGenerator( );
        // These rules reduce url(...#x references to local fragments, drop empty visibility
        // attributes, map shape-rendering "default" to "auto", and remove quoted clip-path
        // attributes.
        generator.addReplaceRule( "url\\([^#]+#", "url('#" ); //$NON-NLS-1$ //$NON-NLS-2$
    	generator.addReplaceRule( "visibility=\\\"\\\"", "" ); //$NON-NLS-1$  //$NON-NLS-2$
    	generator.addReplaceRule( "shape-rendering=\"default\"", "shape-rendering=\"auto\"" ); // $NON-NLS-1$  //$NON-NLS-2$
    	generator.addReplaceRule( "clip-path=\"url\\('.*?'\\)\"", "" );
        // The SVG generator runs the same cached libraries as the HTML output.
        generator.importJSContent( JS_INLINE );
        
        String hcScript = generateGadgetScriptsFunction( id, dataXML );
        
        return generator.generate(
                id,
                hcScript,
                width,
                height,
                "UTF-8" ); //$NON-NLS-1$
        
	}
	
	/**
	 * 
	 * @param id
	 * @param data
	 * @param flashvarOptions
	 * @param scripts
	 * @return
	 */
	private String generateJSGadgetHTML( String id,
                								String data, String flashvarOptions,
                								String scripts )
	{
		// Emits an empty div whose id is the container the client gadget renders into, then the
		// scripts that fill it.
		StringBuffer html = new StringBuffer( );
        html.append( "<div id= \"" + id + "\" " ); //$NON-NLS-1$ //$NON-NLS-2$

        float w = width;
        float h = height;
        // Only the div size is overridden here; the JSON options still use the writer's width and
        // height. For example, "x=1&width=300" makes the div "300.0px" wide. A width or height key
        // with no "=" value, or with a non-numeric value, throws.
        if(  !ChartUtil.isEmpty(flashvarOptions )) //set the width and height from flash option.
        {
        	String[] keyValues = flashvarOptions.split( "&" ); //$NON-NLS-1$
        	for( String item : keyValues )
        	{
        		String[] keyValue = item.split( "=" ); //$NON-NLS-1$
        		if( keyValue.length > 0 )
        		{
        			if( "width".equalsIgnoreCase( keyValue[0] ) ) //$NON-NLS-1$
        			{
        				w = Float.valueOf( keyValue[1] );
        			}
        			else if( "height".equalsIgnoreCase( keyValue[0] ) ) //$NON-NLS-1$
        			{
        				h = Float.valueOf( keyValue[1] );
        			}
        		}
        	}
        }
        
        html.append( "width=\"" + w + "px"
				+ "\" height=\"" + h + "px" + "\" " ); //$NON-NLS-1$ //$NON-NLS-2$

		// The style attribute is opened and closed under the same condition, so its quote is
		// always balanced.
		if ( vspace > 0 || hspace > 0 )
		{
			html.append( "style=\"position:absolute;" ); //$NON-NLS-1$
		}
		if ( vspace > 0 )
		{
			html.append( "top:" + vspace + "px;" ); //$NON-NLS-1$  //$NON-NLS-2$
		}
		if ( hspace > 0 )
		{
			html.append( "left:" + hspace + "px;" ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if ( vspace > 0 || hspace > 0 )
		{
			html.append( "\" " ); //$NON-NLS-1$
		}

		if ( altText != null && altText.length( ) > 0 )
		{
			html.append( "alt=\"" + altText + "\"" ); //$NON-NLS-1$ //$NON-NLS-2$
		}

		html.append( ">" ); //$NON-NLS-1$
        html.append( "</div>" ); //$NON-NLS-1$
        
        // This tag must come before the inline script, because that script calls detectJSLib.
        if( option.needJSLibCheck( ) )
        {
        	//load the script that checks whether the library has been loaded already.
        	html.append("<script type=\"text/javascript\" src=\"" + //$NON-NLS-1$
        			ActuateChartItemUtil.getAbsoluteURL(JSLIB_PATH, option.getReportContext( ))
        			+ "\"></script>"		//$NON-NLS-1$
        		);
        }
        
        if ( scripts != null && !scripts.equals( "" ) ) //$NON-NLS-1$
		{
			html.append( "<script language=\"JavaScript\">" + scripts //$NON-NLS-1$
					+ "</script>" ); //$NON-NLS-1$
		}       
        
        html.append("<script type=\"text/javascript\">"); //$NON-NLS-1$

        html.append(generateGadgetScriptsFunction( id, data) );

        html.append( "</script>" ); //$NON-NLS-1$
        return html.toString( );
	}
	
	/**
	 * 
	 * @param id
	 * @param data
	 * @return
	 */
	private String generateGadgetScriptsFunction( String id, String data )
	{
		StringBuilder html = new StringBuilder( );
		// The wrapping function keeps "options" and "clientGadget" local, so several gadgets on
		// one page do not clash.
		html.append("(function(){"); //$NON-NLS-1$
        // With the library check on, building the gadget is deferred to the callback that
        // detectJSLib runs for html5charts.js.
        if( option.needJSLibCheck( ) )
        {
	        html.append("detectJSLib(\""	//$NON-NLS-1$
			        		+ ActuateChartItemUtil.getAbsoluteURL( "iv/html5charts/html5charts.js", option.getReportContext( ) ) //$NON-NLS-1$
			        		+ "\", " 	//$NON-NLS-1$
	                		+ "function(){ "			//$NON-NLS-1$
	        		);
	        
	        html.append(generateGadgetScripts(id, data));
	        html.append("});"); //$NON-NLS-1$
        }
        else
        {
        	html.append(generateGadgetScripts(id, data));
        }
        html.append("})();"); //$NON-NLS-1$
        return html.toString( );
	}
    
	private String generateGadgetScripts( String id, String data )
	{
		StringBuilder html = new StringBuilder( );
        JSONObject json = new JSONObject( );
        try {
			json.put( "swf", this.swfName );
		
	        // The prefix keeps the gadget id different from the container div id.
	        json.put( "id", "HTML5Gadget_"+id );
	        json.put( "width", this.width );
	        json.put( "height", this.height );
	        json.put( "enableDebug", this.enableDebug );
	        json.put( "container", id );

	        //set transparence option
	        if( option.getGadget( ) != null && option.getGadget( ).getBackgroundTransparency( ) == 0 )
	        {
	        	json.put( "isTransparent", true );
	        }
	        
	        //set invoke script
	        Gadget gadget = option.getGadget( );
	        //invoke script is not used with embedded data.
	        if( !option.isEmbedData( )
	        		&& option.needIVJSCallback( )
	        		&& gadget != null
	        		&& gadget.isInvokeScript( )
	        		&& gadget.getScript( ) != null 
	        		&& gadget.getScript( ).trim( ).length( ) > 0 )
	        {
	        	String link = FlashGadgetsUtil.generateGadgetScriptFunctionName( gadget, String.valueOf( option.getID( ) ) );
	        	json.put( "clickURL", link );	//$NON-NLS-1$
	        }
	        
	        // The same data argument is sent as XML or as a URL, depending on whether data is
	        // embedded.
	        if( option.isEmbedData( ) )
	        {
	        	json.put( "dataXML", data );
	        }
	        else
	        {
	        	json.put( "dataURL", data );
	        }
	        html.append("var options = " + json.toString( ) + ";"); //$NON-NLS-1$
			
		} catch (JSONException e) {
			logger.log( e );
		}
        
		html.append("var clientGadget = new actuate.report.HTML5Chart.ClientGadget( options );" ); //$NON-NLS-1$
		
		return html.toString( );

	}

	/**
	 * Non-JS output gets an empty string. JS output gets the whole cached library text in one
	 * script element.
	 */
	public String generateInlineJSLibContent( ) throws IOException
	{
		if( !option.isJSOutput( ) ) 
		{
			return ""; //$NON-NLS-1$
		}
		else
		{
			StringBuffer htmlContent = new StringBuffer();
			htmlContent.append( "<script type=\"text/javascript\">\n" ); //$NON-NLS-1$
			htmlContent.append( JS_INLINE );
			htmlContent.append( "</script>\n" ); //$NON-NLS-1$
			return htmlContent.toString( );
		}
	}


	/**
	 * Read failures are logged and the file is skipped, so the other files are still appended.
	 */
	private void loadJSFile(URL url, StringBuffer sb )
	{
		try
		{
			sb.append( loadJSSource( url ) );
		}
		catch ( FileNotFoundException e )
		{
			logger.log( e );
		}
		catch ( IOException e )
		{
			logger.log( e );
		}
	}
	

	
	
	/**
	 * Lines are rejoined with "\n", so the result always ends with a newline whatever the file's
	 * line endings were.
	 */
	private StringBuilder loadJSSource(URL url) throws FileNotFoundException, IOException
	{
	    StringBuilder sb = new StringBuilder( );
           
        // FileLocator.toFileURL turns a bundle URL into a local file URL so that it can be opened
        // as a file.
        InputStream is = new FileInputStream( new File( FileLocator.toFileURL( url ).getPath() ) );
	    InputStreamReader isr = new InputStreamReader(is, Charset.forName("UTF-8")); //$NON-NLS-1$
	    BufferedReader br = new BufferedReader(isr);
	    String line = null;
	    while( true )
	    {
	    	line = br.readLine( );
	    	if(line == null)
	    	{
	    		break;
	    	}
	    	sb.append( line );
	    	sb.append( "\n" ); //$NON-NLS-1$
	    	

	    }
	    br.close( );
	    return sb;
	    
	}

}
