/* Placeholder for the client-side chart library FusionCharts.js: the renderer is not part of this build. */
