/*
 * Collector that never accepts a value: b always throws the throwable given at construction. A
 * generic cast helper lets checked throwables pass without being declared.
 */
package N9;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class w_2 implements c_2<Object> {
    public final Throwable b;

    public w_2(Throwable b) {
        this.b = b;
    }

    @Override
    public final Object b(Object value, Continuation<? super Unit> continuation) {
        try {
            throw b;
        } catch (Throwable error) {
            throw rethrowUnchecked(error);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
