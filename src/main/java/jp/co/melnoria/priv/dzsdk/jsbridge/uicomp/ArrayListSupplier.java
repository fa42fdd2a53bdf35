/*
 * Supplies a new, empty ArrayList each time get is called, as a raw Supplier.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge.uicomp;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class ArrayListSupplier implements Supplier {
    @Override
    public final Object get() {
        return new ArrayList();
    }
}
