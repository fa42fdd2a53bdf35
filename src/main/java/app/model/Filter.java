package app.model;

/** Marker of the filter of a Node (see app.collect.ModelAccess). */
public interface Filter {
}
