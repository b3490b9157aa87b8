/*
 * Writes gadget XML with only the behaviour inherited from GadgetXMLWriter; it adds nothing of its
 * own.
 */
package com.obvivio.birt.flash.gadgets.xmldata;

import com.obvivio.birt.flash.gadgets.Gadget;

import org.eclipse.birt.report.model.api.ExtendedItemHandle;

public class BlankXMLWriter extends GadgetXMLWriter
{

    public BlankXMLWriter( Gadget gadget, ExtendedItemHandle handle )
    {
        super( gadget, handle );
    }

}
