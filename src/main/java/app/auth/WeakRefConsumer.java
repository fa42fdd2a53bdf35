/*
 * Kind 0 unwraps a WeakReference to a UsageHolder and gives its callback to the stored consumer.
 * Kinds 1 and 2 pass a Throwable, with the consumer, to SingleUserAuthDZSDK.onFailure and onError
 * respectively.
 */
package app.auth;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK;

public final class WeakRefConsumer implements Consumer {
    public final int kind;
    public final Consumer consumer;

    public WeakRefConsumer(Consumer consumer, int i) {
        this.kind = i;
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Consumer consumer = this.consumer;
        switch (i) {
            case 0:
                // Deliver only to holders that are still alive and active
                AuthEngineImpl.UsageHolder usageHolder = (AuthEngineImpl.UsageHolder) ((WeakReference) obj).get();
                // The null check comes first because get() returns null once the holder has been
                // collected; the list of references is not pruned here.
                if (usageHolder != null && usageHolder.usage.asserted) {
                    consumer.accept(usageHolder.callback);
                    return;
                }
                return;
            case 1:
                SingleUserAuthDZSDK.onFailure(consumer, (Throwable) obj);
                return;
            default:
                SingleUserAuthDZSDK.onError(consumer, (Throwable) obj);
                return;
        }
    }
}
