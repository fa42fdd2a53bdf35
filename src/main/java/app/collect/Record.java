package app.collect;

/** Marker of one entry of a Sequence. */
public interface Record {
}
