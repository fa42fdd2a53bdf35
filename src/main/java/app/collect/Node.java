package app.collect;

/** Marker of a parameter node of a Group. */
public interface Node {
}
