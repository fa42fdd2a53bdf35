/*
 * Has two roles picked by constructor. Kind 0 handles a frame batch once the pipeline's assertion
 * flag is set: it ranks the batch's faces, drops spoof-flagged ones, forwards the spoofing
 * detector's last result as a React Native event, and then, by elapsed time, either schedules a
 * detection task, emits a frame-captured event or does nothing. Kind 1 turns each face box it
 * receives into a DetectedFace from DlibFacePredictor, reading one shared pixel array, and appends
 * it to a list.
 */
package camera.analysis;

import app.auth.ActiveFacePredicate;
import app.auth.FrameCaptureCallback;
import app.auth.ExecutorHolder;
import app.auth.MappingFunction;

import android.app.Application;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import bridge.event.FrameEvents;
import camera.processing.ProcessorState;
import camera.detection.FaceDetection;
import face.registration.DetectedFace;
import face.registration.FaceBox;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZDefaultEventEmitterModule;
import jp.co.melnoria.priv.dzsdk.util.image.DlibFacePredictor;
import spoof.detector.SpoofingDetector;
import spoof.result.SpoofingResult;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final Object target;
    /**
     * Holds the AtomicReference of cached pixels for kind 0 and the int[] pixel array for kind 1;
     * both types are Serializable.
     */
    public final Serializable resultRef;
    /**
     * Processor result for kind 0, Application for kind 1.
     */
    public final Object application;
    /**
     * For kind 1, width and height carry the camera id and sensor orientation given to the second
     * constructor.
     */
    public final int width;
    public final int height;

    public ResultConsumer(int width, int height, CameraRuntime.FrameBatch target, ProcessorState.ProcessorResult result, AtomicReference resultRef) {
        this.kind = 0;
        this.target = target;
        this.resultRef = resultRef;
        this.application = result;
        this.width = width;
        this.height = height;
    }

    public ResultConsumer(ArrayList faces, int[] pixels, int dzCameraId, int dzSensorOrientation, Application application) {
        this.kind = 1;
        this.target = faces;
        this.resultRef = pixels;
        this.width = dzCameraId;
        this.height = dzSensorOrientation;
        this.application = application;
    }

    @Override
    public void accept(Object result1) {
        int i = this.kind;
        switch(i) {
            case 0:
                CameraRuntime.CameraSession.FrameAnalysisPipeline.AssertionResult ar = (CameraRuntime.CameraSession.FrameAnalysisPipeline.AssertionResult) result1;
                if (ar.asserted) {
                    ExecutorHolder exec = ar.executorHolder;
                    // Throws NullPointerException early if the asserted result carries no executor
                    // holder.
                    exec.getClass();
                    CameraRuntime.FrameBatch batch = (CameraRuntime.FrameBatch) this.target;
                    CameraFrameMetaInfo meta = batch.meta;
                    int frameId = meta.frameId;
                    List faces = batch.faces;

                    ArrayList<FaceDetection> list = new ArrayList(faces);
                    // maxFace is the face with the largest key from MappingFunction(0), or null
                    // when the batch has no faces.
                    FaceDetection maxFace = (FaceDetection) list.stream().max(Comparator.comparing(new MappingFunction(0))).orElse(null);

                    // If the top face is spoof-flagged, no face counts as valid; otherwise only
                    // faces passing ActiveFacePredicate(0) are kept.
                    List<FaceDetection> validFaces = maxFace != null && maxFace.isSpoof() ?
                            Collections.emptyList() :
                            (List<FaceDetection>) list.stream().filter(new ActiveFacePredicate(0)).collect(Collectors.toList());
                    // Any dropped face marks spoofing as detected, e.g. 3 faces with 2 valid gives
                    // true; an empty batch compares 0 with 0 and gives false.
                    boolean spoofingDetected = validFaces.size() != list.size();

                    SpoofingDetector detector = SpoofingDetector.instance;
                    // The spoofing event goes out on every asserted frame while the detector
                    // exists and has a last result, independent of the time checks below.
                    if (detector != null) {
                        SpoofingResult e = (SpoofingResult) detector.lastResult;
                        if (e != null) {
                            WritableMap event = Arguments.createMap();
                            event.putBoolean("spoofing_detect_result", e.detected);
                            event.putDouble("timestamp", e.timestamp);
                            event.putString("spoofing_detect_faces", e.faces);
                            event.putString("spoofing_detect_face_bounding_boxes", e.faceBoundingBoxes);
                            event.putString("spoofing_detect_obj_bounding_boxes", e.objectBoundingBoxes);
                            DZDefaultEventEmitterModule.sendEvent("onSpoofingDetectGetResult", event);
                        }
                    }


                    Optional<TaskSubmitter> submitOpt;
                    // 间隔超过1000时提交检测任务，超过100时仅发送帧事件
                    if (meta.timestamp - exec.lastSubmitTime > 1000) {
                        // Submitting also resets lastEmitTime. Trace with lastSubmitTime 0: a
                        // frame at 1001 submits; one at 1050 does neither (49 ms since both); one
                        // at 1102 sends a frame event (101 ms since emit).
                        exec.lastEmitTime = meta.timestamp;
                        exec.lastSubmitTime = meta.timestamp;
                        FrameCaptureCallback task = new FrameCaptureCallback(exec, validFaces, list, frameId, meta.timestamp, spoofingDetected);
                        // Two ExecutorHolder types meet here: the app.auth one keeps the
                        // timestamps and wraps this package's one, which owns the executor and the
                        // pending Future.
                        camera.analysis.ExecutorHolder exec2 = exec.executorHolder;
                        exec2.getClass();
                        submitOpt = Optional.of(new SingleFlightSubmitter(exec2, task));
                    } else if (meta.timestamp - exec.lastEmitTime > 100) {
                        exec.lastEmitTime = meta.timestamp;
                        // The event lists all faces, not only the valid ones, with the last two
                        // arguments null.
                        WritableMap event = FrameEvents.frameCaptured(frameId, meta.timestamp, meta.width, meta.height, list, spoofingDetected, null, null);
                        DZDefaultEventEmitterModule.sendEvent("onCameraFrameCaptured", event);
                        submitOpt = Optional.empty();
                    } else {
                        submitOpt = Optional.empty();
                    }
                    AtomicReference holder = (AtomicReference) this.resultRef;
                    ProcessorState.ProcessorResult result = (ProcessorState.ProcessorResult) this.application;
                    // ResultTaskConsumer gets this consumer's width and height and the same pixel
                    // reference.
                    ResultTaskConsumer consumer = new ResultTaskConsumer(this.width, this.height, batch, result, holder);
                    // Nothing is submitted unless the 1000 ms branch produced a submitter.
                    submitOpt.ifPresent(consumer);
                }
                break;
            default:
                FaceBox r = (FaceBox) result1;
                int height = this.height;
                Application app = (Application) this.application;
                // Each face box triggers one prediction against the same pixel array, and results
                // are appended in the order the boxes arrive.
                DetectedFace face = DlibFacePredictor.predict((int[]) this.resultRef, this.width, height, r, app);
                ((ArrayList) this.target).add(face);
                break;
        }
    }
}
