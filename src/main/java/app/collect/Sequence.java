package app.collect;

/** Marker of an indexed list of Records. */
public interface Sequence {
}
