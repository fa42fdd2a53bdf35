package camera.analysis;

import app.auth.AuthEngineImpl;
import app.auth.AuthEventConsumer;
import app.task.TaskRunnable;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import androidx.lifecycle.w_2;

/**
 * Handler callback that checks for a stalled camera session and always reschedules itself, except
 * on the kill path.
 */
public final class ResumeWatchdogCallback implements Handler.Callback {
    public final CameraRuntime owner;

    public ResumeWatchdogCallback(CameraRuntime owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        CameraRuntime owner = this.owner;
        // Set before any check, so the owner sees the watchdog ran even if the body throws.
        owner.watchdogTriggered = true;
        try {
            // A stall means camera state is present, the activity has been resumed for over 3000
            // ms, and the launcher spinner is still spinning.
            if (owner.cameraState != null && CameraRuntime.foregroundActivity != null && ((androidx.activity.i_2) CameraRuntime.foregroundActivity).getLifecycle().b() == androidx.lifecycle.m_2.b_2.RESUMED && System.currentTimeMillis() - CameraRuntime.lastResumeTime > 3000 && AuthEngineImpl.launcher.spinner.isSpinning()) {
                // Rebind the session; after three consecutive retries the process is killed
                owner.primarySession.bindActivity((w_2) CameraRuntime.foregroundActivity, new TaskRunnable(2), new AuthEventConsumer(4));
                // The count is checked before incrementing: counts 0, 1 and 2 reschedule. The
                // fourth consecutive stall releases the camera and kills the process.
                if (owner.stallCount >= 3) {
                    owner.releaseCamera();
                    Process.killProcess(Process.myPid());
                    return false;
                }
                owner.stallCount++;
                owner.scheduleWatchdog();
                return false;
            }
            // Any healthy tick resets the count, so only consecutive stalls lead to a kill.
            owner.stallCount = 0;
            if (owner.cameraState != null) {
                owner.cameraState.getValue().getType();
            }
            if (CameraRuntime.foregroundActivity != null) {
                ((androidx.activity.i_2) CameraRuntime.foregroundActivity).getLifecycle().b();
                CameraRuntime.foregroundActivity.isInMultiWindowMode();
            }
            owner.scheduleWatchdog();
        } catch (Throwable _t) {
            // Rescheduling on any exception keeps the watchdog alive.
            owner.scheduleWatchdog();
        }
        return false;
    }
}
