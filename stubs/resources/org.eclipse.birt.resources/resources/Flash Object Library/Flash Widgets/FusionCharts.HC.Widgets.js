/* Placeholder for the client-side chart library FusionCharts.HC.Widgets.js: the renderer is not part of this build. */
