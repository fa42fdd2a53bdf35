/*
 * Consumer whose kind, fixed when it is built, selects one of seven actions on the stored target:
 * running a runnable, queueing work on the runtime executor, recording face registration state,
 * reporting a registered photo, disposing a usage, notifying an income-event listener, or logging
 * a deassert failure. What type the accepted object has depends on the kind. Each branch casts
 * both that object and the target, so a mismatched pair throws ClassCastException.
 */
package app.auth;

import android.graphics.Bitmap;

import com.facebook.react.bridge.Dynamic;

import java.util.function.Consumer;
import java.util.logging.Logger;

import app.veldatia.Veldatia;
import jp.co.melnoria.dzsdk.api.DZEnginePreflightChecklist;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZIncomeEventModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.uicomp.RegistrationCameraFragment;

public final class DispatchCallback implements Consumer {

    public final int kind;

    public final Object target;

    public DispatchCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        Dynamic dynamic;
        switch (this.kind) {

            case 0:
                dynamic = (Dynamic) obj;
                // Kind 0 only checks that the value is a Dynamic and never reads it; a null target
                // runnable is skipped.
                Runnable runnable = (Runnable) this.target;
                if (runnable != null) {
                    runnable.run();
                }
                return;

            case 1:
                Consumer consumer = (Consumer) obj;
                ((DZAndroidRuntimeImpl.InitializerState) this.target).runtime.executor.submit(new TaskRunnable(consumer, 0));
                return;
            case 2:
                AuthEngineImpl.PreflightChecklist checklist = (AuthEngineImpl.PreflightChecklist) this.target;
                dynamic = (Dynamic) obj;
                // Kind 2 stores the answer, read as a boolean, as the engine's face registered
                // flag.
                checklist.engine.faceState.registered = dynamic.asBoolean();
                return;

            case 3:
                Bitmap bitmap;
                bitmap = ((PhotoWithFaceDetected) obj).photo;
                // Kind 3 always reports FaceRegisteredSuccessfully for the photo the result
                // carries.
                DZEnginePreflightChecklist.DirectFaceRegistrationResult result = DZEnginePreflightChecklist.DirectFaceRegistrationResult.FaceRegisteredSuccessfully;
                ((DZEnginePreflightChecklist.DirectFaceRegistrationCallback) this.target).onResultAvailableFor(bitmap, result);
                return;
            case 4:
                Veldatia.BaseVeldatia.Usage usage = (Veldatia.BaseVeldatia.Usage) this.target;
                Runnable callback = (Runnable) obj;
                // Kind 4 refuses to dispose a usage that is still asserted. The throw comes before
                // removal, so the usage stays in its owner's list.
                if (usage.asserted) {
                    throw new IllegalStateException("usage(" + usage.usageName + ") cannot be disposed while being still asserted");
                }
                // Removal holds the lock on the usages list itself, and the callback runs only
                // after the lock is released.
                synchronized (usage.outer.usages) {
                    usage.outer.usages.remove(usage);
                }
                usage.outer.getClass();
                callback.run();
                return;

            case 5:
                DZIncomeEventModule.notifyListener((String) this.target, (DZIncomeEventModule.Listener) obj);
                return;

            default:
                Throwable th = (Throwable) obj;
                // Any kind above 5 treats the object as the failure from deasserting frame
                // analysis and logs it.
                Logger logger = RegistrationCameraFragment.LOG;
                ((RegistrationCameraFragment) this.target).log("frameAnalysisUsage.deassertUsage failed: " + th);
                return;
        }
    }
}
