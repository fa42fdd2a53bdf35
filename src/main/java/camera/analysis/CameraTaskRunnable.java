/*
 * Runs one of two camera jobs picked by kind. Kind 0 unbinds every use case a session has bound
 * from its provider, removes the session from the runtime's active set and then runs a callback;
 * any throw is instead handed to the completion and reported to the runtime. Any other kind logs
 * and enqueues, on a preview binding's session, a task that binds the preview with the given task
 * and consumer.
 */
package camera.analysis;

import androidx.camera.core.UseCase;

import java.util.Arrays;
import java.util.function.Consumer;

import app.veldatia.LogSink;
import app.veldatia.TransitionCallback;
import app.veldatia.TransitionCompletion;

public final class CameraTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Runnable task;
    public final Object argument;

    public CameraTaskRunnable(Object target, Runnable task, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.task = task;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch(this.kind) {
            case 0:
                CameraRuntime.CameraSession sess = (CameraRuntime.CameraSession) this.target;
                TransitionCallback callback = (TransitionCallback) this.task;
                TransitionCompletion completion = (TransitionCompletion) this.argument;
                sess.getClass();
                try {
                    // The array is sized to the list so the whole bound set is unbound in one
                    // call; the callback only runs if both the unbind and the removal succeed.
                    sess.provider.unbind((UseCase[]) sess.boundUseCases.toArray(new UseCase[sess.boundUseCases.size()]));
                    sess.runtime.activeSessions.remove(sess);
                    callback.run();
                } catch (Throwable t) {
                    // The completion is told first, with true as its second argument, before the
                    // failure is reported to the runtime.
                    completion.accept(t, true);
                    t.getMessage();
                    Arrays.toString(t.getStackTrace());
                    sess.runtime.reportFailure(t);
                }
                break;
            default:
                CameraRuntime.CameraSession.PreviewBinding previewBinding = (CameraRuntime.CameraSession.PreviewBinding) this.target;
                ((LogSink) previewBinding.session.logger()).log("inner assertUsage", new Object[0]);
                // Binding is deferred into the session's queue instead of running on the calling
                // thread.
                Runnable bindTask = () -> previewBinding.bindPreview(this.task, (Consumer) this.argument);
                previewBinding.session.enqueue(bindTask);
        }
    }
}
