package app.collect;

/** Marker of a position inside a Source. */
public interface Cursor {
}
