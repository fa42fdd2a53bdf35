package app.collect;

/** Marker of a model element that the ModelAccess queries inspect. */
public interface Item {
}
