/*
 * Accepts the Disposable given at subscription and discards it without keeping a reference.
 */
package app.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class DisposableIgnoringConsumer implements Consumer<Disposable> {
    @Override
    public void accept(Disposable disposable) {
    }
}
