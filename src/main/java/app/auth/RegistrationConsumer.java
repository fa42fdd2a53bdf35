/*
 * Kind 0 turns a string reply into a transition outcome, completing with the stored Throwable and
 * true unless the reply is exactly "defunct". Any other kind logs a failed isUserRegistered check
 * during face registration, using the checklist's engine, and forwards the error to an optional
 * consumer.
 */
package app.auth;

import com.facebook.react.bridge.Dynamic;

import java.util.Objects;
import java.util.function.Consumer;

import app.veldatia.LogSink;
import app.veldatia.Logger2;
import app.veldatia.TransitionCompletion;

public final class RegistrationConsumer implements Consumer {
    public final int kind;
    public final Object first;
    public final Object second;

    public RegistrationConsumer(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Object first = this.first;
        Object second = this.second;
        switch (i) {
            case 0:
                // Objects.equals finds a null string unequal to "defunct", so a null reply also
                // yields true.
                Dynamic dynamic = (Dynamic) obj;
                ((TransitionCompletion) first).accept((Throwable) second, Boolean.valueOf(!Objects.equals(dynamic.asString(), "defunct")));
                return;
            default:
                Throwable th = (Throwable) obj;
                Logger2 logger2 = ((AuthEngineImpl.PreflightChecklist) first).engine.logger();
                ((LogSink) logger2).log("startFaceRegistration.isUserRegistered", new Object[0]);
                Consumer consumer = (Consumer) second;
                if (consumer != null) {
                    consumer.accept(th);
                    return;
                }
                return;
        }
    }
}
