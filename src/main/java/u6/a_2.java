package u6;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An immutable context: values stored under keys (e), reached through its parent chain. Values
 * are added by building a new context (the constructor).
 */
public class a_2 {
    /** The context without values, current when no other one is attached. */
    public static final a_2 l = new a_2(null, new u6.b_2<>(null));

    public final a_2 parent;
    public final u6.b_2 e;

    public a_2(a_2 parent, u6.b_2 e) {
        this.parent = parent;
        this.e = e;
    }

    /** A key for a value stored in a context; keys are compared by identity. */
    public static final class b_2<T> {
    }

    /** Holds each thread's current context. */
    public static final class c_2 {
        public static final c_2 a = new c_2();
        private static final Logger log = Logger.getLogger(c_2.class.getName());
        private final ThreadLocal<a_2> current = new ThreadLocal<>();

        /** The current context, or null when none is attached. */
        public a_2 a() {
            return current.get();
        }

        /** Makes context current and returns the one it replaces. */
        public a_2 attach(a_2 context) {
            a_2 previous = a();
            current.set(context);
            return previous;
        }

        public void detach(a_2 toDetach, a_2 toRestore) {
            if (a() != toDetach) {
                log.log(Level.SEVERE, "Context was not attached when detaching", new Throwable().fillInStackTrace());
            }
            if (toRestore != l) {
                current.set(toRestore);
            } else {
                current.set(null);
            }
        }
    }
}
