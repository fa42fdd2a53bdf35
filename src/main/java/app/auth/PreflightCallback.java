/*
 * Consumer whose kind selects a preflight action: recording an error in a result holder, running a
 * transition callback, reporting a failed face registration, or failing a transition with FALSE.
 * Like its sibling consumers, every kind casts the target and the object to different types.
 */
package app.auth;

import com.facebook.react.bridge.Dynamic;

import java.util.function.Consumer;

import app.veldatia.TransitionCallback;
import app.veldatia.TransitionCompletion;
import jp.co.melnoria.dzsdk.api.DZEnginePreflightChecklist;

public final class PreflightCallback implements Consumer {

    public final int kind;

    public final Object target;

    public PreflightCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {

            case 0:
                DZAndroidRuntimeImpl.ResultHolder holder = (DZAndroidRuntimeImpl.ResultHolder) this.target;
                Throwable th = (Throwable) obj;
                // done and error are written before countDown, so a thread released from the latch
                // sees both values.
                holder.done = true;
                holder.error = th;
                holder.latch.countDown();
                return;

            case 1:
                Dynamic dynamic = (Dynamic) obj;
                ((TransitionCallback) this.target).run();
                return;

            case 2:
                ((DZEnginePreflightChecklist.DirectFaceRegistrationCallback) this.target).onPhotoProcessingFailed("Unable to register face chip with engine", (Throwable) obj);
                return;

            default:
                Throwable th2 = (Throwable) obj;
                Boolean bool = Boolean.FALSE;
                ((TransitionCompletion) this.target).accept(th2, bool);
                return;
        }
    }
}
