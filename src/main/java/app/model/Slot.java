package app.model;

/** Marker of a slot of an Item or Node (see app.collect.ModelAccess). */
public interface Slot {
}
