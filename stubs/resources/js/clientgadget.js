/* Placeholder for the client gadget script (actuate.report.HTML5Chart.ClientGadget): the client renderer is not part of this build. */
