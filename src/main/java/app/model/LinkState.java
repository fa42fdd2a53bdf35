package app.model;

/** Marker of the linked state of a Record, Node or Source (see app.collect.ModelAccess). */
public interface LinkState {
}
