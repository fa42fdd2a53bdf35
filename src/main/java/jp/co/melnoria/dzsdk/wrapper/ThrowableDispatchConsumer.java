/*
 * Adapts an error callback into a raw Consumer: accept casts its argument to Throwable and passes
 * it, with the wrapped callback, to SingleUserAuthDZSDK.acceptEngineError when mode is 0, else to
 * acceptRestartError.
 */
package jp.co.melnoria.dzsdk.wrapper;

import java.util.function.Consumer;

/**
 * エラーコールバックをラップするラムダクラスです。<br>
 * 具体的な処理は mode に応じて SingleUserAuthDZSDK の関数に委譲されます。
 */
public final class ThrowableDispatchConsumer implements Consumer {
    public final Consumer callback;
    public final int mode;

    public ThrowableDispatchConsumer(Consumer callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void accept(Object t) {
        switch (mode)
        {
            case 0:
                SingleUserAuthDZSDK.acceptEngineError(callback, (Throwable) t);
                break;
            // Any mode other than 0, negative values included, takes this branch; a non-Throwable
            // argument throws ClassCastException first.
            default:
                SingleUserAuthDZSDK.acceptRestartError(callback, (Throwable) t);
                break;
        }
    }
}
