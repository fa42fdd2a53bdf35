/*
 * Holds the progress of one face registration and runs its stage machine. Each onFrame call
 * receives the faces detected in one frame and may capture a face for the next pending head
 * direction, change stage, or restart. Captured faces and their frames are kept in parallel lists
 * in capture order, and pendingDirections shrinks from the front as directions are captured.
 * notifyStateChanged sends an onStateChanged event carrying the stage and the captured and pending
 * directions to the React view whose id is parentId. The analyzer, the fragment and the React
 * module share one instance.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge.uicomp;

import app.auth.AppReactApplication;

import app.auth.DZAndroidRuntimeImpl;

import app.auth.MappingFunction;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import camera.detection.FaceDetection;
import camera.direction.HeadDirection;

import face.registration.DetectedFace;
import face.registration.FaceBox;
import face.registration.PointCoords;
import face.registration.RegistrationStage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Logger;

import jp.co.melnoria.priv.dzsdk.util.image.DlibFacePredictor;

public final class RegistrationState {

    public final static Logger LOG = Logger.getLogger(RegistrationState.class.getName());

    /**
     * Holds one captured face per captured direction, in the order of directions; the React module
     * reads them by index.
     */
    public final ArrayList<DetectedFace> faces;
    /**
     * Holds the frame bitmaps that match faces index for index, since onFrame always adds to both
     * together.
     */
    public final ArrayList<Bitmap> frames;
    /**
     * The default five directions, used when setDirections receives null.
     */
    public final DirectionList allDirections;
    public RegistrationStage stage;
    /**
     * The directions to capture, in order; captured faces line up with its first entries.
     */
    public ArrayList<HeadDirection> directions;
    /**
     * The directions still to capture, with the one expected next at the head of the list.
     */
    public ArrayList<HeadDirection> pendingDirections;
    /**
     * The React view tag that receives onStateChanged events; when it is null, events are skipped
     * with a warning.
     */
    public Integer parentId;

    public final void notifyStateChanged() {
        RegistrationStage stage = this.stage;
        // The captured directions are the first faces.size() entries of directions, because
        // captures follow that order. For example, with the five default directions and two faces,
        // collected is [Other, Up]. With no faces it stays empty.
        ArrayList<HeadDirection> collected = new ArrayList<>();
        if (!faces.isEmpty()) {
            collected = new ArrayList<HeadDirection>(directions);
            // Clearing the tail trims only the copy; directions itself is untouched.
            collected.subList(faces.size(), collected.size()).clear();
        }

        // Direction names come from MappingFunction(1) and are collected into typed String arrays
        // so that Arguments.fromArray can turn them into React arrays.
        String[] awaiting = (String[]) pendingDirections.stream()
                .map(new MappingFunction(1))
                .toArray(new StringArrayFactory());
        Arrays.toString(awaiting);

        String[] captured = (String[]) collected.stream()
                .map(new MappingFunction(1))
                .toArray(new StringArrayFactory());
        Arrays.toString(captured);

        WritableArray writableCaptured = Arguments.fromArray(captured);
        WritableArray writableAwaiting = Arguments.fromArray(awaiting);

        String state, next;

        WritableMap newData = Arguments.createMap();
        // each stage ordinal is reported to JS under its own state name
        switch (stage.ordinal()) {
            case 0: {
                state = "created";
                newData.putString("state", state);
                break;
            }

            case 1: {
                state = "ready";
                newData.putString("state", state);
                break;
            }

            case 2: {
                state = "retake";
                newData.putString("state", state);
                break;
            }

            case 3: {
                state = "collecting";
                // next is the head of pending, or an empty string when nothing is pending.
                next = writableAwaiting.size() > 0 ? writableAwaiting.getString(0) : "";
                newData.putString("state", state);
                newData.putArray("collected", writableCaptured);
                newData.putString("next", next);
                newData.putArray("pending", writableAwaiting);
                break;
            }

            case 4: {
                state = "aborted";
                newData.putString("state", state);
                break;
            }

            case 5: {
                state = "finished";
                newData.putString("state", state);
                // The finished state also reports which directions were captured, but not pending
                // or next.
                newData.putArray("collected", writableCaptured);
                break;
            }
            default: {
                break;
            }
        }
        // Without a React host the event is dropped silently; with a host but no current context
        // or no parentId, it is dropped with a warning.
        AppReactApplication reactHost = DZAndroidRuntimeImpl.getInstance().reactHost;
        if (reactHost != null) {
            ReactContext context = reactHost.getReactNativeHost().getReactInstanceManager()
                    .getCurrentReactContext();
            if (context != null && parentId != null) {
                context.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(parentId, "onStateChanged", newData);
            } else {
                LOG.warning("context or parentId is null. skipped onStateChanged event!");
            }
        }
    }

    public final void setDirections(ArrayList<HeadDirection> directions) {
        // Null selects all five default directions. Pending is refilled from the chosen list,
        // while faces already captured are kept.
        this.directions = directions == null ? allDirections : directions;
        this.pendingDirections = new ArrayList<>(this.directions);
    }

    /**
     * Advances the stage machine by one frame, switching on the stage ordinal; notifyStateChanged
     * uses the same ordinal to pick the reported state name.
     */
    public final void onFrame(List<FaceDetection> faces_, Bitmap bitmap, boolean usePredictedChip) {
        switch (stage.ordinal()) {
            case 0: {
                // Reports ready, then ends in finished when faces already cover every direction
                // and in ready otherwise. Every branch sends one more event.
                stage = RegistrationStage.Ready;
                notifyStateChanged();

                if (faces.size() == directions.size()) {
                    stage = RegistrationStage.Finished;
                    notifyStateChanged();
                } else if (faces.size() > 0 && faces.size() < directions.size()) {
                    notifyStateChanged();
                    stage = RegistrationStage.Ready;
                } else {
                    stage = RegistrationStage.Ready;
                    notifyStateChanged();
                }

                return;
            }

            case 1: {
                // From the ready stage, starts collecting while directions remain and goes to
                // retake when none do.
                if (pendingDirections.size() > 0) {
                    stage = RegistrationStage.Collecting;
                    notifyStateChanged();
                } else {
                    stage = RegistrationStage.Retake;
                    notifyStateChanged();
                }
                return;
            }

            case 3: {
                // A capture needs exactly one face, a bitmap and at least one pending direction.
                if (faces_ != null && bitmap != null && faces_.size() == 1 && !pendingDirections.isEmpty()) {

                    HeadDirection direction = pendingDirections.get(0);
                    FaceDetection detection = faces_.get(0);
                    HashSet headDirections = detection.getHeadDirections();
                    // Other accepts any pose; any other direction must be among the head
                    // directions reported for this face.
                    if (direction == HeadDirection.Other || headDirections.contains(direction)) {
                        int width = bitmap.getWidth(), height = bitmap.getHeight();
                        // The buffer holds one packed ARGB int per pixel; for example, a 640x480
                        // frame needs 307,200 ints.
                        final int[] pixels = new int[width * height];
                        AppReactApplication reactHost = DZAndroidRuntimeImpl.getInstance().reactHost;
                        if (reactHost != null) {
                            ReactContext context = reactHost.getReactNativeHost().getReactInstanceManager()
                                    .getCurrentReactContext();
                            // Without a current React context nothing is captured: the direction
                            // stays pending and a later matching frame tries again.
                            if (context != null) {
                                Context v = context.getApplicationContext();
                                FaceBox faceBox = detection.getBoundingBox();
                                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                                final DetectedFace face = DlibFacePredictor.predict(
                                        pixels, width, height, faceBox, v);
                                // (w + 2*origin)/2 equals origin + w/2, so x and y are the box
                                // centre. For example, origin (100, 200) with size 200x260 gives
                                // centre (200, 330). On a 720x1280 frame the left edge 200-206 =
                                // -6 clamps to 0, and the top edge min(330-265, 1280-531) stays at
                                // 65.
                                if (!usePredictedChip) {
                                    // crop a 413x531 region around the face centre as the face chip
                                    PointCoords origin = faceBox.origin;
                                    double boxWidth = faceBox.width;
                                    int x = (int) (boxWidth + origin.x + origin.x) / 2;

                                    double boxHeight = faceBox.height;
                                    int y = (int) (boxHeight + origin.y + origin.y) / 2;

                                    double w_half = 413 / 2.0;
                                    double h_half = 531 / 2.0;
                                    final Bitmap httpUp = Bitmap.createBitmap(bitmap,
                                            Math.max(0, Math.min(x - (int) w_half,
                                                    bitmap.getWidth() - 413)),
                                            Math.max(0, Math.min(y - (int) h_half,
                                                    bitmap.getHeight() - 531)),
                                            413, 531);

                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                    httpUp.compress(Bitmap.CompressFormat.PNG, 100,
                                            byteArrayOutputStream);
                                    byte[] byteArray = byteArrayOutputStream.toByteArray();

                                    // Keeps the predicted box and feature vector but swaps the
                                    // chip for the PNG crop.
                                    final DetectedFace oFace = new DetectedFace(
                                            face.box, face.featureVector, byteArray);
                                    faces.add(oFace);
                                } else {
                                    faces.add(face);
                                }
                                // The frame is stored with its face so that both lists keep equal
                                // length and share indices.
                                frames.add(bitmap);
                                pendingDirections.remove(0);
                                notifyStateChanged();
                            }
                        }
                    }

                    // Runs after every single-face frame, matched or not, so an emptied pending
                    // list ends the registration here.
                    if (pendingDirections.isEmpty()) {
                        stage = RegistrationStage.Finished;
                        notifyStateChanged();
                    }

                    return;
                }
                // With no face in view, collecting waits for the next frame.
                if (faces_ != null && bitmap != null && faces_.size() == 0 && !pendingDirections.isEmpty()) {
                    // starving, pass through
                    return;
                }
                // Anything else, such as two or more faces, null inputs or nothing left pending,
                // abandons the attempt and goes to retake.
                stage = RegistrationStage.Retake;
                notifyStateChanged();
                return;
            }

            case 2: {
                // Retake discards all captures and refills pending. It starts collecting again
                // only once a frame shows at least one face and a direction remains to collect.
                faces.clear();
                frames.clear();
                pendingDirections = new ArrayList<HeadDirection>(directions);
                if (faces_ == null || faces_.isEmpty() || pendingDirections.size() <= 0) {
                    // do nothing
                } else {
                    stage = RegistrationStage.Collecting;
                    notifyStateChanged();
                }
                return;
            }

            // Finished ignores frames; onStart resets the stage to leave it.
            case 5: {
                return;
            }
            case 4: {
                // The aborted stage resolves the same way as the created stage, ending in finished
                // or ready depending on how many faces are already held.
                if (faces.size() == directions.size()) {
                    stage = RegistrationStage.Finished;
                    notifyStateChanged();
                } else if (faces.size() > 0 && faces.size() < directions.size()) {
                    notifyStateChanged();
                    stage = RegistrationStage.Ready;
                } else {
                    stage = RegistrationStage.Ready;
                    notifyStateChanged();
                }
                return;
            }

            default: {
                // An unhandled ordinal falls back to BeforeBegin and reports it.
                stage = RegistrationStage.BeforeBegin;
                notifyStateChanged();
                break;
            }

        }
    }


    public RegistrationState() {
        super();

        // The default order is Other first, then Up, Right, Down and Left.
        DirectionList list = new DirectionList();
        list.add(HeadDirection.Other);
        list.add(HeadDirection.Up);
        list.add(HeadDirection.Right);
        list.add(HeadDirection.Down);
        list.add(HeadDirection.Left);


        allDirections = list;
        directions = allDirections;
        faces = new ArrayList<>();
        frames = new ArrayList<>();

        stage = RegistrationStage.BeforeBegin;
        // Pending starts as a copy, so captures remove from it without touching directions.
        pendingDirections = new ArrayList<>(directions);
    }
}
