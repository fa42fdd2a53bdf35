/*
 * An unmodifiable list over an Object array. Only get and size are overridden, so AbstractList
 * supplies iteration, equals and hashCode, and add, set and remove throw
 * UnsupportedOperationException.
 */
package app.collect;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

/** An unmodifiable list fixed at creation. */
public final class FixedList<E> extends AbstractList<E> implements RandomAccess {
    private final Object[] elements;

    private FixedList(Object[] elements) {
        this.elements = elements;
    }

    @SafeVarargs
    public static <E> FixedList<E> of(E... elements) {
        // Copying into an exact Object[] means a caller's later writes to its varargs array do not
        // show in this list.
        return new FixedList<>(Arrays.copyOf(elements, elements.length, Object[].class));
    }

    public static <E> FixedList<E> copyOf(List<? extends E> elements) {
        return new FixedList<>(elements.toArray());
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        // An index outside 0..size-1 throws ArrayIndexOutOfBoundsException from the array access.
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
