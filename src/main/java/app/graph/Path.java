package app.graph;

/** Marker of the target a FilteredSelector resolves to (see app.collect.ModelAccess). */
public interface Path {
}
