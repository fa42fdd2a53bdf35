/*
 * Adds no members to Group; it only gives resolveTarget in ModelAccess a narrower parameter type.
 */
package app.collect;

public interface FilteredSelector extends Group {
}
