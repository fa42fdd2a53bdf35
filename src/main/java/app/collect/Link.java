package app.collect;

/** Marker of a link between an element and a Group. */
public interface Link {
}
