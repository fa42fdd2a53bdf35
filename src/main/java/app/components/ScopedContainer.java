package app.components;

/** A container limited to the dependencies a component declared. */
public interface ScopedContainer extends DependencyContainer {
}
