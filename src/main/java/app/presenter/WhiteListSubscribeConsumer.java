/*
 * Serves as the subscribe callback of the white list stream. Type 0 logs through Timber that the
 * fetch subscribed, every other type does nothing, and the received object is always ignored.
 */
package app.presenter;

import timber.log.Timber;
import io.reactivex.functions.Consumer;

public final class WhiteListSubscribeConsumer implements Consumer<Object> {
    public final int type;

    public WhiteListSubscribeConsumer(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                Timber.d("B", new Object[]{"fetchWhiteList onSubscribe()"});
                return;
            default:
                return;
        }
    }
}
