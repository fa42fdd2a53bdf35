package app.util;

/** Gives a value on request. */
public interface ValueSupplier {
    Object get();
}
