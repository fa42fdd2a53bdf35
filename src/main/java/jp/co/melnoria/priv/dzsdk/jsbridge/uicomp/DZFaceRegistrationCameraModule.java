/*
 * Exposes two promise-based reads of a face registration in progress to React Native JavaScript.
 * One returns a captured camera frame. The other returns a captured face's box, feature vector and
 * chip image. Each call finds the RegistrationCameraFragment by its React view id, takes that
 * fragment's frame analyzer and reads the shared RegistrationState it holds. Frames and faces are
 * addressed by list index, so an index only means something against the lists as they stand at
 * call time; the state clears them when a registration restarts or retakes. Every failure rejects
 * the promise with code "error" instead of throwing.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge.uicomp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import face.registration.DetectedFace;
import face.registration.FaceBox;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.logging.Logger;

public class DZFaceRegistrationCameraModule extends ReactContextBaseJavaModule {

    private final static Logger log = Logger.getLogger(DZFaceRegistrationCameraModule.class.getName());

    private static final String TAG = "DZFaceRegistrationCameraModule";

    private final ReactContext mReactContext;

    /**
     * Keeps the context so that the current activity is looked up on each call rather than fixed
     * at construction.
     */
    public DZFaceRegistrationCameraModule(ReactContext reactContext) {
        mReactContext = reactContext;
    }

    /**
     * Returns null when there is no current activity, when that activity is not a
     * FragmentActivity, or when no fragment is found under the id. A fragment of another type
     * under that id fails the cast with ClassCastException.
     */
    private RegistrationCameraFragment getFragment(int reactNativeViewId) {
        Activity activity = mReactContext.getCurrentActivity();
        FragmentActivity fragmentActivity = (activity instanceof FragmentActivity) ? (FragmentActivity) activity : null;
        RegistrationCameraFragment fragment = null;
        if (fragmentActivity != null) {
            Fragment frag = fragmentActivity.getSupportFragmentManager().findFragmentById(
                    reactNativeViewId);
            if (frag != null) {
                fragment = (RegistrationCameraFragment) frag;
            }
        }
        return fragment;
    }

    /**
     * Returns null only when getFragment finds no fragment. The analyzer is a final field created
     * with the fragment, so a found fragment always yields one.
     */
    private FaceRegistrationCameraFrameAnalyzer getFragmentAnalyzer(int reactNativeViewId) {
        RegistrationCameraFragment fragment = getFragment(reactNativeViewId);
        FaceRegistrationCameraFrameAnalyzer analyzer = null;
        if (fragment != null) {
            analyzer = fragment.analyzer;
        }
        return analyzer;
    }


    @ReactMethod
    public void getFrame(int reactNativeViewId, int index, Promise promise) {

        FaceRegistrationCameraFrameAnalyzer analyzer = getFragmentAnalyzer(reactNativeViewId);
        if (analyzer != null) {
            RegistrationState state = analyzer.state;
            ArrayList<Bitmap> frames = state.frames;
            final int size = frames.size();
            // Checks the index against the current list size. For example, with three captured
            // frames only indices 0 to 2 resolve, while -1 or 3 reject.
            if (index >= 0 && index < size) {
                final Bitmap frame = frames.get(index);
                final int width = frame.getWidth();
                final int height = frame.getHeight();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG ignores the quality argument and is lossless, so the encoded image matches
                // the stored frame pixel for pixel.
                frame.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] imageBytes = baos.toByteArray();

                // Base64.DEFAULT inserts line breaks into the output, so any consumer building a
                // data URI must accept or strip them.
                final String base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                WritableMap responseMap = Arguments.createMap();
                responseMap.putString("imageData", base64Image);
                responseMap.putString("mediaType", "image/png");
                responseMap.putInt("width", width);
                responseMap.putInt("height", height);
                // Records the time of this response, not the capture time. It is stored as a
                // double because WritableMap has no long setter.
                responseMap.putDouble("timestamp", System.currentTimeMillis());

                promise.resolve(responseMap);
            } else {
                promise.reject("error", "invalid face index " + index);
            }
        } else {
            promise.reject("error", "FaceRegistrationCameraFrameAnalyzer is null");
        }
    }

    /**
     * Resolves with the face's bounding box as [x, y, width, height], its feature vector and its
     * chip as base64 JPEG, using the same index checks as getFrame.
     */
    @ReactMethod
    public void getFaceFeatureVector(int reactNativeViewId, int index, Promise promise) {
        FaceRegistrationCameraFrameAnalyzer analyzer = getFragmentAnalyzer(reactNativeViewId);
        if (analyzer != null) {
            RegistrationState state = analyzer.state;
            ArrayList<DetectedFace> faces = state.faces;
            final int size = faces.size();
            if (index >= 0 && index < size) {
                final DetectedFace face = faces.get(index);
                int[] roi = new int[4];
                // The stored chip bytes are decoded and recompressed as JPEG at quality 80, so the
                // returned chip is lossy even when it was stored as PNG.
                Bitmap bitmap = BitmapFactory.decodeByteArray(face.faceChip, 0, face.faceChip.length);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] imageBytes = baos.toByteArray();
                String base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                {
                    FaceBox box = face.box;
                    // Box values are truncated toward zero; for example, an origin x of 12.9
                    // becomes 12 and a width of 99.6 becomes 99.
                    roi[0] = (int) box.origin.x;
                    roi[1] = (int) box.origin.y;
                    roi[2] = (int) box.width;
                    roi[3] = (int) box.height;
                }
                WritableMap responseMap = Arguments.createMap();
                responseMap.putArray("boundingBox", Arguments.fromArray(roi));
                responseMap.putArray("faceFeatureVector", Arguments.fromArray(face.featureVector));
                responseMap.putString("faceChip", base64);
                promise.resolve(responseMap);
            } else {
                promise.reject("error", "invalid face index " + index);
            }
        } else {
            promise.reject("error", "FaceRegistrationCameraFrameAnalyzer is null");
        }
    }

    /**
     * This name is how JavaScript finds the module in NativeModules.
     */
    @Override
    public String getName() {
        return TAG;
    }
}
