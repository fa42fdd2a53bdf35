package app.model;

/** Marker of the handler of a Node (see app.collect.ModelAccess). */
public interface Handler {
}
