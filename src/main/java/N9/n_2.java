/*
 * Mutable flow contract that joins p_2, b_2 and c_2 and adds a value setter.
 */
package N9;

public interface n_2<T> extends p_2<T>, b_2, c_2 {
    void setValue(T value);
}
