package app.components;

/** Where a factory gets the instances it depends on. */
public interface DependencyContainer {
}
