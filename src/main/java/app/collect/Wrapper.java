package app.collect;

/** Marker of an element that wraps another one. */
public interface Wrapper {
}
