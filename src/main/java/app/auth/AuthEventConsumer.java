/*
 * Routes one value per mode. Modes 0 to 2 take an ActivityListener and only call getClass on it.
 * The other modes take a Throwable and report it: to AnchorzSDKInitializerImpl.onInitFailed in
 * mode 3, to Timber with the current camera activity in mode 4, and to
 * SingleUserAuthDZSDK.logPrepareError otherwise.
 */
package app.auth;

import android.app.Activity;
import android.os.Bundle;

import java.util.function.Consumer;

import camera.analysis.CameraRuntime;
import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK;
import jp.soltara.tixpluslib.di.initializer.AnchorzSDKInitializerImpl;
import lifecycle.ActivityListener;
import timber.log.Timber;

public final class AuthEventConsumer implements Consumer {
    public final int mode;

    /**
     * The Activity and Bundle are not kept; this form always selects mode 0.
     */
    public AuthEventConsumer(Activity activity, Bundle bundle) {
        this.mode = 0;
    }

    public AuthEventConsumer(Activity activity, int mode) {
        this.mode = mode;
    }

    public AuthEventConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object o) {
        switch (this.mode) {
            case 0:
                ((ActivityListener) o).getClass();
                return;
            case 1:
                ((ActivityListener) o).getClass();
                return;
            case 2:
                ((ActivityListener) o).getClass();
                return;
            case 3:
                AnchorzSDKInitializerImpl.onInitFailed((Throwable) o);
                return;
            case 4:
                Throwable error = (Throwable) o;
                // Read at the moment of logging, so the message names whatever activity
                // CameraRuntime holds then, printed as null if there is none.
                Activity activity = CameraRuntime.currentActivity;
                Timber.e(error, "camera rebind failed in %s", activity);
                return;
            default:
                SingleUserAuthDZSDK.logPrepareError((Throwable) o);
       }
    }
}
