/*
 * Turns a data extraction request for a gadget report item into gadget XML data on the extraction
 * output stream. initialize, through initilize, finds the design element from the instance ID in
 * the user parameters. output then copies that element's gadget, sets up scripting on a runtime
 * context, binds rows from the extraction results, applies styles and image URLs, and writes a
 * UTF-8 BOM followed by the XML. The runtime context lives in a field and is built once, so later
 * output calls reuse its script context and handler. If the element or its gadget is missing, an
 * error snippet is written instead.
 */
package com.obvivio.birt.flash.gadgets.dataextraction;

import com.obvivio.birt.flash.charts.dataextraction.DataExtractionResultsEvaluator;
import com.obvivio.birt.flash.charts.script.XMLWriterWrapper;
import com.obvivio.birt.flash.charts.xmldata.XMLDataConstants;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.reportitem.FlashGadgetsReportItem;
import com.obvivio.birt.flash.gadgets.reportitem.FlashGadgetsReportItemUtil;
import com.obvivio.birt.flash.gadgets.script.FlashGadgetScriptContext;
import com.obvivio.birt.flash.gadgets.script.FlashGadgetScriptHandler;
import com.obvivio.birt.flash.gadgets.util.FlashGadgetsUtil;
import com.obvivio.birt.flash.gadgets.xmldata.GadgetRenderOption;
import com.obvivio.birt.flash.gadgets.xmldata.GadgetXMLWriter;
import com.ibm.icu.util.ULocale;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.factory.IDataRowExpressionEvaluator;
import org.eclipse.birt.chart.factory.RunTimeContext;
import org.eclipse.birt.chart.log.ILogger;
import org.eclipse.birt.chart.log.Logger;
import org.eclipse.birt.chart.reportitem.BIRTExternalContext;
import org.eclipse.birt.chart.reportitem.BIRTScriptClassLoader;
import org.eclipse.birt.chart.reportitem.ChartReportStyleProcessor;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.api.IDataExtractionOption;
import org.eclipse.birt.report.engine.api.IExtractionResults;
import org.eclipse.birt.report.engine.api.InstanceID;
import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.extension.IDataExtractionExtension;
import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.ModuleUtil;

public class DataExtraction implements IDataExtractionExtension {

	private final static String USER_PARAMETERS = "UserParameters"; //$NON-NLS-1$ 
	private final static String INSTANCE_ID = "__instanceid"; //$NON-NLS-1$
	private static final String HANDLE_ERROR = "<chart>Cannot access the report item handle</chart>"; //$NON-NLS-1$
	private static final String MODEL_ERROR = "<chart>There is no chart model present so cannot display the chart</chart>"; //$NON-NLS-1$
	private IDataExtractionOption option;
	/**
	 * Null until initilize resolves the instance ID; output writes HANDLE_ERROR while it stays
	 * null.
	 */
	private DesignElementHandle handle = null;
	private IReportContext context;
	/**
	 * Built lazily by output and kept, so its script handler survives across calls.
	 */
	private RunTimeContext rtc;
	private static ILogger logger = Logger.getLogger("com.obvivio.birt.flash.gadgets/trace"); //$NON-NLS-1$

	public void initilize(IReportContext context, IDataExtractionOption option)
			throws BirtException {
		this.option = option;
		this.context = context;
		// Lookup chain is UserParameters → __instanceid → component ID → design element; a null at
		// any step leaves handle null.
		Map<?, ?> userParameters = (Map<?, ?>) option
				.getOption(USER_PARAMETERS);
		if (userParameters != null) {
			String instanceIdParameter = (String) userParameters
					.get(INSTANCE_ID);
			if (instanceIdParameter != null) {
				InstanceID instanceId = InstanceID.parse(instanceIdParameter);
				if (instanceId != null) {
					handle = context.getDesignHandle().getElementByID(
							instanceId.getComponentID());
				}
			}
		}
	}

	@Override
	public void initialize(IReportContext context, IDataExtractionOption option)
			throws BirtException {
		// All setup happens in initilize; this override only forwards to it.
		initilize(context, option);
	}

	@Override
	public void output(IExtractionResults results) throws BirtException {
		final OutputStream outputStream = option.getOutputStream();
		try {
			if (handle == null) {
				// Error text uses the platform default charset and carries no BOM.
				outputStream.write(HANDLE_ERROR.getBytes());
			} else {
				// Get the gadget model
				FlashGadgetsReportItem reportitem = (FlashGadgetsReportItem) ((ExtendedItemHandle) handle)
						.getReportItem();
				Gadget gadget = (Gadget) reportitem
						.getProperty("gadget.instance"); //$NON-NLS-1$

				if (gadget == null) {
					outputStream.write(MODEL_ERROR.getBytes());
				} else {
					// The report item's own gadget stays untouched; scripts, values and styles are
					// applied to runtimeGM.
					Gadget runtimeGM = gadget.copyInstance(); // Copy to modify
					// Null results produce no output at all, not even an error snippet.
					if (results != null) {
						if (rtc == null) {
							rtc = new RunTimeContext();
							rtc.setLocale(context.getLocale());
						}
						// Script objects are set up before binding, so the rtc used by
						// setupLiveResultValues carries the script context and handler.
						setRelevantObjectsOfScript(runtimeGM);

						// Setup result set evaluator
						final IDataRowExpressionEvaluator evaluator = new DataExtractionResultsEvaluator(
								results);
						FlashGadgetsUtil.setupLiveResultValues(runtimeGM, rtc,
								evaluator, handle,
								this.option.getActionHandler(), context);
						// Closed straight after binding; nothing later reads the results.
						evaluator.close();

						FlashGadgetsUtil.applyStyles(runtimeGM,
								new ChartReportStyleProcessor(handle, false));
						FlashGadgetsUtil.generateImageURL(runtimeGM,
								this.context, this.option.getImageHandler());

						// Width and height are derived at 96 dpi, and the cast truncates, so 120.9
						// becomes 120.
						int dpi = 96;
						GadgetRenderOption renderOption = new GadgetRenderOption();
						renderOption.setGadget(runtimeGM);
						renderOption.setWidth((int) FlashGadgetsUtil.getWidth(
								(ExtendedItemHandle) handle, dpi));
						renderOption.setHeight((int) FlashGadgetsUtil.getHeight(
								(ExtendedItemHandle) handle, dpi));
						Object disableAnimationFlag = this.context
								.getAppContext().get("DisableAnimationFlag"); //$NON-NLS-1$

						// Refresh is turned off only by a Boolean true; anything else, including a
						// missing key, keeps it on.
						if (disableAnimationFlag instanceof Boolean
								&& ((Boolean) disableAnimationFlag).booleanValue()) {
							renderOption.setNeedRefresh(false);
						} else {
							renderOption.setNeedRefresh(true);
						}

						renderOption.setLocale(ULocale.forLocale(this.context
								.getLocale()));
						renderOption.setJSOutput (FlashGadgetsReportItemUtil.isJSGadgetOutput( handle ));
		
						renderOption.setGadgetHandle(((ExtendedItemHandle) handle));
						renderOption.setContext(rtc);
						// Before getDataXML runs, the script context receives a wrapper around
						// this writer's data writer.
						final GadgetXMLWriter writer = FlashGadgetsUtil
								.getXMLWriter(runtimeGM,
										renderOption.getGadgetHandle());
						((FlashGadgetScriptContext) rtc.getScriptContext())
								.setXmlDataWriter(new XMLWriterWrapper(
										writer.getXMLDataWriter()));

						String xmlData = writer.getDataXML(renderOption);
						// BOM first, then the XML bytes in UTF-8.
						outputStream.write(XMLDataConstants.UTF8_BOM);
						outputStream.write(xmlData.getBytes("UTF-8")); //$NON-NLS-1$
					}
				}
			}
		} catch (IOException e) {
			// Logged, then rethrown as a GENERATION ChartException with the IOException as cause.
			logger.log(e);
			throw new ChartException("org.eclipse.birt.chart.reportitem", //$NON-NLS-1$
					ChartException.GENERATION, e);
		}
	}

	@Override
	public void release() {
	}

	/**
	 * Needs rtc to exist. The script context is prepared first so that it, and the handler built
	 * next, share the same external context.
	 */
	private void setRelevantObjectsOfScript(Gadget gm) throws ChartException {
		initScriptContext(gm);
		BIRTExternalContext externalContext = new BIRTExternalContext(context);
		if (rtc.getScriptContext() != null
				&& rtc.getScriptContext() instanceof FlashGadgetScriptContext) {
			((FlashGadgetScriptContext) rtc.getScriptContext())
					.setExternalContext(externalContext);
		}
		initializeScriptHandler(gm, externalContext);
	}

	/**
	 * Keeps an existing FlashGadgetScriptContext and replaces any other. In both cases the gadget
	 * and locale are refreshed on each call.
	 */
	private void initScriptContext(Gadget gadget) {
		if (rtc.getScriptContext() == null
				|| !(rtc.getScriptContext() instanceof FlashGadgetScriptContext)) {
			FlashGadgetScriptContext fcc = new FlashGadgetScriptContext();
			rtc.setScriptContext(fcc);
		}

		FlashGadgetScriptContext fcc = (FlashGadgetScriptContext) rtc
				.getScriptContext();

		fcc.setGadgetInstance(gadget);
		fcc.setULocale(rtc.getULocale());
	}

	protected void initializeScriptHandler(Gadget gadget,
			BIRTExternalContext externalContext) throws ChartException {
		// A Java event handler class, if set, replaces the gadget scripts.
		String javaHandlerClass = handle.getEventHandlerClass();
		// A non-empty handler class name is stored as the gadget's scripts on the copy.
		if (javaHandlerClass != null && javaHandlerClass.length() > 0) {
			gadget.setScripts(javaHandlerClass);
		}

		rtc.setScriptClassLoader(new BIRTScriptClassLoader(context
				.getApplicationClassLoader()));
		FlashGadgetScriptHandler sh = (FlashGadgetScriptHandler) rtc
				.getScriptHandler();
		// Only the first call on an rtc creates and registers the handler; later calls reuse it
		// untouched, apart from the class loader set above.
		if (sh == null) {
			sh = new FlashGadgetScriptHandler();
			rtc.setScriptHandler(sh);
			sh.setScriptClassLoader(rtc.getScriptClassLoader());
			sh.setScriptContext(rtc.getScriptContext());

			String sScriptContent = gadget.getScripts();
			if (externalContext != null
					&& externalContext.getScriptable() != null) {
				sh.init(externalContext.getScriptable());
			} else {
				sh.init(null);
			}
			// Scripts are registered under the onRender property's script ID, and only when
			// non-empty and scripting is enabled.
			if (sScriptContent != null && sScriptContent.length() > 0
					&& rtc.isScriptingEnabled()) {
				sh.register(
						ModuleUtil.getScriptUID(handle
								.getPropertyHandle("onRender")), //$NON-NLS-1$
						sScriptContent);
			}
		}
	}
}
