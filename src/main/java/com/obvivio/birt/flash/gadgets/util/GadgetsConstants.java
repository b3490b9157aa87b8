/*
 * Shared string constants for the gadget report item: the output-format codes and their display
 * names, the names of properties read from and written to the extended item, and identifiers for
 * the extension. Classes get them by implementing the interface, as the general helper does.
 */
package com.obvivio.birt.flash.gadgets.util;

public interface GadgetsConstants
{
    public static final String Gadget_ID = "chart.gadget";

    public static final String HTML5_Gadget = "HTML5Gadget";

    public static final String FLASH_OUTPUT_FORMAT = "Flash";

    /**
     * The stored code is "JS", but the display name below shows it as "HTML5". Only the Flash code
     * and its display name are the same string.
     */
    public static final String JS_OUTPUT_FORMAT = "JS";

    public static final String FLASH_OUTPUT_FORMAT_DISPLAY_NAME = "Flash";

    public static final String JS_OUTPUT_FORMAT_DISPLAY_NAME = "HTML5";
    
    public static final String PROPERTY_XMLREPRESENTATION = "xmlRepresentation";
    
    public static final String PROPERTY_EMBED = "embedData";

    public static final String PROPERTY_INHERIT_COLUMNS = "inheritColumns";
    
    public final static String PLUGIN_ID = "com.obvivio.birt.flash.gadgets";
    
    public final static String GADGET_INSTANCE = "gadget.instance";
    
    public final static String XML_FORMAT = "flashgadgetsxml";
    
    public final static String EXTENSION_NAME = "FlashGadgets";
    
    /**
     * Built from EXTENSION_NAME, so renaming the extension also changes this element key.
     */
    public static final String FLASHGADGETS_ELEMENT = "Element." + EXTENSION_NAME;
    
    public final static String GADGET_URI = "Flash Widgets/";
}
