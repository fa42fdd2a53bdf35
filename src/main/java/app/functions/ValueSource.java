package app.functions;

/** Supplies a value on demand. */
public interface ValueSource {
    Object get();
}
