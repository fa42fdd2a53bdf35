/*
 * Subscriber slot backed by an atomic reference. a claims the slot only when it is empty, storing
 * the NONE marker from s, and reports whether the claim happened.
 */
package N9;

import java.util.concurrent.atomic.AtomicReference;

public final class t_2 extends O9.c_2<r_2<?>> {
    public final AtomicReference<Object> a = new AtomicReference<>(null);

    @Override
    public final boolean a(r_2 flow) {
        AtomicReference<Object> slot = this.a;
        boolean acquired;
        if (slot.get() != null) {
            acquired = false;
        } else {
            slot.set(s.a);
            acquired = true;
        }
        return acquired;
    }
}
