package app.collect;

/** Marker of the owner of a Record. */
public interface Owner {
}
