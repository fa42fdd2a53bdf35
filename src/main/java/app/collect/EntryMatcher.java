/*
 * Declares one two-argument test that tells whether two Item values match.
 */
package app.collect;

public interface EntryMatcher {
    boolean matches(final Item first, final Item second);
}
