/*
 * Static helpers that turn one processed camera frame into a React Native WritableMap. Scalar
 * fields are filled first. The faces array is always present and is empty when the frame list is
 * null. faceResults is added only when a result list is passed, and detector only when a name is
 * given, so JS readers must treat both keys as optional. Boxes in both lists use the box encoding
 * below.
 */
package bridge.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.List;

import camera.detection.FaceDetection;
import camera.direction.HeadDirection;
import face.registration.DetectedFace;
import face.registration.FaceBox;

/**
 * Builds the payload of the onCameraFrameCaptured event: the frame, the faces the processor found
 * in it, whether a face was dropped as a spoof, and, when face results were computed, each face's
 * box and feature vector with the detector that found it.
 */
public final class FrameEvents {

    private FrameEvents() {
    }

    /**
     * Both lists are raw, and their elements are cast to FaceDetection and DetectedFace, so an
     * element of another type throws ClassCastException.
     */
    public static WritableMap frameCaptured(int frameId, long timestamp, int width, int height, List frameFaces,
                                            boolean spoofingDetected, List faceResults, String detectorName) {
        final WritableMap event = Arguments.createMap();
        event.putInt("frameId", frameId);
        // WritableMap has no long setter, so the timestamp is sent as a double and loses precision
        // above 2^53.
        event.putDouble("timestamp", timestamp);
        event.putInt("width", width);
        event.putInt("height", height);
        event.putBoolean("spoofingDetected", spoofingDetected);
        final WritableArray faces = Arguments.createArray();
        if (frameFaces != null) {
            for (Object o : frameFaces) {
                final FaceDetection face = (FaceDetection) o;
                final WritableMap map = Arguments.createMap();
                map.putArray("boundingBox", box(face.getBoundingBox()));
                final WritableArray directions = Arguments.createArray();
                for (HeadDirection direction : face.getHeadDirections()) {
                    directions.pushString(direction.toString());
                }
                map.putArray("headDirections", directions);
                map.putBoolean("spoof", face.isSpoof());
                map.putBoolean("inactive", face.isInactive());
                faces.pushMap(map);
            }
        }
        event.putArray("faces", faces);
        if (faceResults != null) {
            final WritableArray results = Arguments.createArray();
            for (Object o : faceResults) {
                final DetectedFace face = (DetectedFace) o;
                final WritableMap map = Arguments.createMap();
                map.putArray("boundingBox", box(face.box));
                map.putArray("featureVector", Arguments.fromArray(face.featureVector));
                results.pushMap(map);
            }
            event.putArray("faceResults", results);
        }
        if (detectorName != null) {
            event.putString("detector", detectorName);
        }
        return event;
    }

    /**
     * Encodes a box as [x, y, width, height], with x and y taken from its origin; for example,
     * origin (10, 20) with size 30×40 gives [10, 20, 30, 40].
     */
    private static WritableArray box(FaceBox box) {
        return Arguments.fromArray(new double[]{box.origin.x, box.origin.y, box.width, box.height});
    }
}
