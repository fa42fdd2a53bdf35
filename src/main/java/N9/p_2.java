/*
 * Marker interface that gives b_2 a type parameter and adds no members.
 */
package N9;

public interface p_2<T> extends b_2 {}
