package A3;

import io.opencensus.trace.ContextHandle;

/**
 * A value with a kind: kind 4 is a named marker compared by identity (e holds its name); kind 2 is
 * a handle on a context (e, a u6.a_2) that can be made the current one.
 */
public final class g_2 implements ContextHandle {
    public final Object e;
    public final int kind;

    public g_2(Object e, int kind) {
        this.e = e;
        this.kind = kind;
    }

    /** Makes this context current; the returned handle holds the context it replaced. */
    @Override
    public ContextHandle attach() {
        return new g_2(u6.a_2.c_2.a.attach((u6.a_2) e), 2);
    }

    /** Restores toRestore as the current context; this context must be the current one. */
    @Override
    public void detach(ContextHandle toRestore) {
        u6.a_2.c_2.a.detach((u6.a_2) e, (u6.a_2) ((g_2) toRestore).e);
    }

    @Override
    public String toString() {
        return kind == 4 ? "<" + e + ">" : super.toString();
    }
}
