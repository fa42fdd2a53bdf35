package N9;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.internal.AbortFlowException;

/**
 * Passes values on to collector while predicate holds; the first value that fails it ends the
 * collection with an AbortFlowException owned by this collector.
 */
public final class k_2<T> implements c_2<T> {
    public final Function1<? super T, Boolean> predicate;
    public final c_2<T> collector;

    public k_2(Function1<? super T, Boolean> predicate, c_2<T> collector) {
        this.predicate = predicate;
        this.collector = collector;
    }

    @Override
    public Object b(T value, Continuation<? super Unit> continuation) {
        if (predicate.invoke(value)) {
            return collector.b(value, continuation);
        }
        throw new AbortFlowException(this);
    }
}
