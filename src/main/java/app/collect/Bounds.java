package app.collect;

/** Marker of an element with a lower and an upper bound. */
public interface Bounds extends Item {
}
