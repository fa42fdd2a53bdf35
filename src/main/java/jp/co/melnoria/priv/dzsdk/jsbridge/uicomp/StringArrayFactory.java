/*
 * Creates a String array of the requested length, letting Stream.toArray return String[].
 */
package jp.co.melnoria.priv.dzsdk.jsbridge.uicomp;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {
    @Override
    public final Object apply(int arg0) {
        return new String[arg0];
    }
}
