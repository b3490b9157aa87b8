package com.obvivio.birt.flash.gadgets.script;

import java.lang.reflect.Method;

import org.eclipse.birt.report.model.api.metadata.IMethodInfo;
import org.eclipse.birt.report.model.api.scripts.ClassInfo;

/**
 * Class info whose methods are described by FlashGadgetScriptMethodInfo.
 */
public class FlashGadgetScriptClassInfo extends ClassInfo
{

	public FlashGadgetScriptClassInfo( Class<?> clazz )
	{
		super( clazz );
	}

	/**
	 * Creates script method information.
	 * 
	 * @param classMethod
	 *            class method
	 * @return a instance that implements IMethodInfo.
	 */
	protected IMethodInfo createMethodInfo( Method classMethod )
	{
		FlashGadgetScriptMethodInfo info = new FlashGadgetScriptMethodInfo(
				classMethod );
		// A deprecated method gets no method info, and null is returned instead.
		if ( !info.isDeprecated( ) )
			return info;
		return null;
	}

}
