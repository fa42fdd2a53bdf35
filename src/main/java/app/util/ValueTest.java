package app.util;

/** Tells whether a value matches. */
public interface ValueTest {
    boolean test(Object item);
}
