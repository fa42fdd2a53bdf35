/*
 * Consumer whose kind selects one face-auth action: failing a transition with FALSE, running a
 * transition callback when a Dynamic answer arrives, handing the stored React context to a
 * consumer, rejecting a promise, logging a failed preview assert, or reporting an SDK start
 * failure. Each kind fixes both the type of the target and the type of the accepted object.
 */
package app.auth;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;

import java.util.function.Consumer;
import java.util.logging.Logger;

import app.veldatia.TransitionCallback;
import app.veldatia.TransitionCompletion;
import jp.co.melnoria.priv.dzsdk.jsbridge.uicomp.RegistrationCameraFragment;
import jp.soltara.tixpluslib.di.handler.FaceAuthHandlerImpl;

public final class FaceAuthErrorCallback implements Consumer {

    public final int kind;

    public final Object target;

    public FaceAuthErrorCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {

            case 0:
                Throwable th = (Throwable) obj;
                Boolean bool = Boolean.FALSE;
                ((TransitionCompletion) this.target).accept(th, bool);
                return;

            case 1:
                // Kind 1 only casts the Dynamic value and does not read it before running the
                // callback.
                Dynamic dynamic = (Dynamic) obj;
                ((TransitionCallback) this.target).run();
                return;

            case 2:
                ((Consumer) obj).accept((ReactContext) this.target);
                return;

            case 3:
                ((Promise) this.target).reject((Throwable) obj);
                return;

            case 4:
                Throwable th2 = (Throwable) obj;
                Logger logger = RegistrationCameraFragment.LOG;
                ((RegistrationCameraFragment) this.target).log("previewUsage.assertUsage failed: " + th2);
                return;

            default:
                Throwable th3 = (Throwable) obj;
                // Any kind above 4 passes the throwable to the handler's SDK start failure hook.
                FaceAuthHandlerImpl.onSdkStartFailed((FaceAuthHandlerImpl) this.target, th3);
                return;
        }
    }
}
