package app.render;

/** Marker of the metrics of a Source (see app.collect.ModelAccess). */
public interface Metrics {
}
