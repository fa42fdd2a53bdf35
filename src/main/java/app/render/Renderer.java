package app.render;

/** Marker of the renderer of an Item (see app.collect.ModelAccess). */
public interface Renderer {
}
