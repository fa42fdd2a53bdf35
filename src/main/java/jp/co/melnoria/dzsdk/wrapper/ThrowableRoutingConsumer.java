/*
 * Adapts an error callback into a raw Consumer: accept casts its argument to Throwable and passes
 * it, with the wrapped callback, to SingleUserAuthDZSDK.acceptStopError when mode is 0, else to
 * acceptInitError.
 */
package jp.co.melnoria.dzsdk.wrapper;

import java.util.function.Consumer;

/**
 * エラーコールバックをラップするラムダクラスです。<br>
 * 具体的な処理は mode に応じて SingleUserAuthDZSDK の関数に委譲されます。
 */
public final class ThrowableRoutingConsumer implements Consumer {
    public final Consumer callback;
    public final int mode;

    public ThrowableRoutingConsumer(Consumer callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void accept(Object t) {
        switch (mode)
        {
            case 0:
                SingleUserAuthDZSDK.acceptStopError(callback, (Throwable) t);
                break;
            // Every mode except 0 lands here; the cast throws ClassCastException for non-Throwable
            // input.
            default:
                SingleUserAuthDZSDK.acceptInitError(callback, (Throwable) t);
                break;
        }
    }
}
