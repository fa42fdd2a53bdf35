/*
 * Acts as a watchdog for camera stalls on each Handler message. It treats the camera as stalled
 * when the camera state is set, the foreground activity is resumed, more than 3000 ms have passed
 * since the last resume and the auth engine is still spinning; then it rebinds the session to that
 * activity and reschedules. When the check fails the stall count resets and the watchdog is
 * rescheduled.
 */
package camera.analysis;

import app.auth.AuthEngineImpl;
import app.auth.AuthEventConsumer;
import app.auth.ReactRunnable;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class ResumeWatchdogCallback implements Handler.Callback {
    public final CameraRuntime owner;

    public ResumeWatchdogCallback(CameraRuntime owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        CameraRuntime owner = this.owner;
        // Set on every message, before any check, so it stays set even when the rest throws.
        owner.watchdogTriggered = true;
        try {
            if (owner.cameraState != null && CameraRuntime.foregroundActivity != null && ((ComponentActivity) CameraRuntime.foregroundActivity).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED && System.currentTimeMillis() - CameraRuntime.lastResumeTime > 3000 && AuthEngineImpl.launcher.engine.isSpinning()) {
                // Rebind the session; after three consecutive retries the process is killed
                owner.session.bindActivity((LifecycleOwner) CameraRuntime.foregroundActivity, new ReactRunnable(0), new AuthEventConsumer(4));
                // Trace: stall counts 0, 1 and 2 each rebind and increment; the next stalled check
                // still rebinds, then finds 3, releases the camera and kills the process without
                // rescheduling.
                if (owner.stallCount >= 3) {
                    owner.releaseCamera();
                    Process.killProcess(Process.myPid());
                    return false;
                }
                owner.stallCount++;
                owner.scheduleWatchdog();
                return false;
            }
            owner.stallCount = 0;
            if (owner.cameraState != null) {
                owner.cameraState.getValue().getType();
            }
            if (CameraRuntime.foregroundActivity != null) {
                ((ComponentActivity) CameraRuntime.foregroundActivity).getLifecycle().getCurrentState();
                CameraRuntime.foregroundActivity.isInMultiWindowMode();
            }
            owner.scheduleWatchdog();
        } catch (Throwable _t) {
            owner.scheduleWatchdog();
        }
        // Returning false lets the Handler also pass the message to its own handleMessage.
        return false;
    }
}
