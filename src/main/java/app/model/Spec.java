package app.model;

/** Marker of the plain form of a model element (see app.collect.ModelAccess). */
public interface Spec {
}
