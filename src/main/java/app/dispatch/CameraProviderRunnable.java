/*
 * Runs one of two deferred tasks chosen by variant, and casts target and the three slots to what
 * that task needs. Variant 0 passes a downstream-format change to one media-source listener. It
 * takes the window index from the event dispatcher in target, and the period id and load data from
 * second and third. Any other variant finishes opening a camera session once its provider future
 * settles: it calls onReady on success, or reports the failure both to the transition completion
 * and to the session's controller.
 */
package app.dispatch;

import androidx.camera.lifecycle.ProcessCameraProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Future;

import app.veldatia.TransitionCompletion;
import camera.CameraController;
import com.google.android.exoplayer2.source.MediaLoadData;

public final class CameraProviderRunnable implements Runnable {
    /**
     * Picks the branch in run: 0 for the listener call, and any other value for the
     * camera-provider branch.
     */
    public final int variant;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public CameraProviderRunnable(Object target, Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                {
                    int windowIndex = ((MediaSourceEventListener.EventDispatcher) this.target).windowIndex;
                    Object listener = this.first;
                    MediaLoadData mediaLoadData = (MediaLoadData) this.third;
                    ((MediaSourceEventListener) listener).onDownstreamFormatChanged(windowIndex, (MediaSource.MediaPeriodId) this.second, mediaLoadData);
                    return;
                }
            default:
                {
                    CameraController.Session session = (CameraController.Session) this.target;
                    Future future = (Future) this.first;
                    Runnable onReady = (Runnable) this.second;
                    TransitionCompletion onError = (TransitionCompletion) this.third;
                    try {
                        // future.get() blocks until the provider future settles. A failed or
                        // cancelled future, or an interrupt, throws into the catch below, so
                        // useCases is not reset and onReady does not run.
                        session.cameraProvider = (ProcessCameraProvider) future.get();
                        // A fresh empty use-case list is set before onReady runs, so the ready
                        // callback sees the provider and the list both in place.
                        session.useCases = new ArrayList<>();
                        onReady.run();
                    } catch (Throwable error) {
                        // The failure goes to the transition completion with FALSE first, and then
                        // to the session's owning controller through reportError.
                        onError.accept(error, Boolean.FALSE);
                        CameraController controller = session.controller;
                        error.getMessage();
                        Arrays.toString(error.getStackTrace());
                        controller.reportError(error);
                    }
                    return;
                }
        }
    }
}
