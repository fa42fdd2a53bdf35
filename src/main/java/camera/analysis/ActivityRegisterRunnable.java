/*
 * Runs a prepared task and then binds the given activity to a camera session, storing whatever
 * bindActivity returns in the session's activityBindings map keyed by that activity.
 */
package camera.analysis;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import java.util.function.Consumer;

public final class ActivityRegisterRunnable implements Runnable {
    public final CameraRuntime.CameraSession owner;
    public final Runnable task;
    public final Activity activity;
    public final Runnable onFinish;
    public final Consumer consumer;

    public ActivityRegisterRunnable(CameraRuntime.CameraSession owner, Runnable task, Activity activity, Runnable onFinish, Consumer consumer) {
        this.owner = owner;
        this.task = task;
        this.activity = activity;
        this.onFinish = onFinish;
        this.consumer = consumer;
    }

    @Override
    public void run() {
        CameraRuntime.CameraSession sess = this.owner;
        // getClass() here only forces a NullPointerException when owner is null, before the task
        // has run.
        sess.getClass();
        // The task runs before binding, so a throw from it skips both bindActivity and the map
        // update.
        this.task.run();
        sess.activityBindings.put(this.activity, sess.bindActivity((LifecycleOwner) this.activity, this.onFinish, this.consumer));
    }
}
