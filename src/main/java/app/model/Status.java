package app.model;

/** Marker of the status of an Item (see app.collect.ModelAccess). */
public interface Status {
}
