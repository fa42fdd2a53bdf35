package app.collect;

/** Marker of a simple (non-flexible) model element. */
public interface Source extends Item {
}
