/*
 * Handles the pixels of one captured frame: it detects faces with FaceDetectionTask, turns the
 * detected boxes into results with ResultConsumer, emits an onCameraFrameCaptured event, and
 * stores the frame in FaceDetectionStore. The frame id, timestamp and face lists are fixed at
 * construction and describe one frame.
 */
package app.auth;

import android.app.Application;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import camera.analysis.FramePixelsListener;
import camera.analysis.ResultConsumer;
import bridge.event.FrameEvents;
import facestore.FaceDetectionStore;
import facestore.FrameEviction;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZDefaultEventEmitterModule;

public final class FrameCaptureCallback implements FramePixelsListener {
    public final ExecutorHolder faceSource;
    public final List continuations;
    public final ArrayList frameFaces;
    public final int frameId;
    public final long timestamp;
    public final boolean useMlkit;

    public FrameCaptureCallback(ExecutorHolder faceSource, List continuations, ArrayList frameFaces, int frameId, long timestamp, boolean useMlkit) {
        this.faceSource = faceSource;
        this.continuations = continuations;
        this.frameFaces = frameFaces;
        this.frameId = frameId;
        this.timestamp = timestamp;
        this.useMlkit = useMlkit;
    }

    @Override // camera.analysis.FramePixelsListener
    public final void onPixelsReady(int width, int height, int[] pixels) {
        ExecutorHolder executorHolder = this.faceSource;
        List continuations = this.continuations;
        ArrayList frameFaces = this.frameFaces;
        // The continuations list serves as the face detections tried first, and frameFaces as the
        // list whose emptiness picks the detector label.
        FaceDetectionTask faceDetectionTask = new FaceDetectionTask(continuations, pixels, width, height, frameFaces);
        Pair faceDetection = faceDetectionTask.detectFaces();
        Iterable detected = (List) faceDetection.second;
        String detectorName = (String) faceDetection.first;
        Application application = executorHolder.androidApplication;
        ArrayList faceResults = new ArrayList();
        // ResultConsumer fills faceResults from each detected box using the frame pixels and size;
        // the same list goes into both the event and the store.
        detected.forEach(new ResultConsumer(faceResults, pixels, width, height, application));
        boolean mlkit = this.useMlkit;
        int id = this.frameId;
        long time = this.timestamp;
        DZDefaultEventEmitterModule.sendEvent("onCameraFrameCaptured", FrameEvents.frameCaptured(id, time, width, height, frameFaces, mlkit, faceResults, detectorName));
        // Entries are keyed by frame id, and a FrameEviction for that same id is scheduled on the
        // store's scheduler 10000 ms, ten seconds, later.
        FaceDetectionStore.resultsByFrame.put(id, new FaceDetectionStore.FrameResult(id, time, width, height, pixels, faceResults));
        FrameEviction task = new FrameEviction(id);
        FaceDetectionStore.scheduler.schedule(task, 10000L, TimeUnit.MILLISECONDS);
    }
}
