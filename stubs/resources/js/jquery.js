/* Placeholder for jQuery, inlined before the chart libraries: the client renderer is not part of this build. */
