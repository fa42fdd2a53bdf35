package app.collect;

/** Marker of a group of Nodes (an element's constructor). */
public interface Group {
}
