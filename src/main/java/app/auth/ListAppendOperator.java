/*
 * Adds the stored consumer to the given list in place and returns that same list. The list must be
 * mutable, and a consumer already present is added again.
 */
package app.auth;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public final class ListAppendOperator implements UnaryOperator {
    public final Consumer consumer;

    public ListAppendOperator(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        list.add(this.consumer);
        return list;
    }
}
