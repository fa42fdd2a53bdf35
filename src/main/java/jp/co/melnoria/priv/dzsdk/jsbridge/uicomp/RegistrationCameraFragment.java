/*
 * Hosts a camera preview for face registration inside a React Native view and owns the
 * registration state and frame analyzer behind it. onCreate reads the React view id from the
 * arguments and makes it the state's event target. Once the DZ runtime is initialized and camera
 * permission is granted, onViewCreated loads the face models and creates one camera handle and one
 * preview binding. onStart resets the registration and announces it to JavaScript. onDestroyView
 * releases both camera usages asynchronously, with callbacks that log each outcome.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge.uicomp;

import app.auth.BridgeConsumer;
import app.auth.DZAndroidRuntimeImpl;
import app.auth.DispatchCallback;

import app.state.StateCallback;

import media.hls.DispatchRunnable;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import camera.analysis.CameraRuntime;
import camera.analysis.FrameDispatchConsumer;

import face.registration.RegistrationStage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;

import jp.co.melnoria.priv.dzsdk.util.dlib.DlibUtils;

public class RegistrationCameraFragment extends Fragment {
    public static final Logger LOG = Logger.getLogger(RegistrationCameraFragment.class.getName());
    public PreviewView previewView;
    public CameraRuntime.CameraSession.CameraHandle cameraHandle;
    public CameraRuntime.CameraSession.PreviewBinding previewBinding;
    /**
     * One state and one analyzer per fragment: the analyzer writes into this same state, and the
     * React module reads both through the analyzer.
     */
    public final RegistrationState state = new RegistrationState();
    public final FaceRegistrationCameraFrameAnalyzer analyzer = new FaceRegistrationCameraFrameAnalyzer(state);
    /**
     * Stays zero until onCreate finds arguments. It is copied to the state's parentId, which
     * routes onStateChanged events to this React view.
     */
    public int reactNativeViewId;
    public boolean running = false;

    /**
     * Prefixes each message with this fragment's identity hash in hex and its view id, so several
     * fragments can be told apart in one log.
     */
    public final void log(String message) {
        LOG.info(String.format("@%x (reactNativeViewId=" + reactNativeViewId +
                "): %s", Integer.valueOf(System.identityHashCode(this)), message));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            reactNativeViewId = getArguments().getInt("reactNativeViewId");
            state.parentId = reactNativeViewId;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // FILL_CENTER scales the preview to cover the whole view while keeping its aspect ratio,
        // cropping whatever overflows.
        previewView = new PreviewView(getContext());
        previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);
        return previewView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each release runs only if onViewCreated created the object. The first callback logs
        // success and the second logs cancellation.
        if (cameraHandle != null) {
            cameraHandle.deassertAsync(
                    new FrameUsageDeassertCallback(this, 0),
                    new UsageCancelCallback(this, 0),
                    new DispatchCallback(this, 6));
        }
        if (previewBinding != null) {
            previewBinding.deassertAsync(
                    new DispatchRunnable(this, 16),
                    new UsageAssertCallback(this, 1),
                    new BridgeConsumer(this, 5));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        running = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        running = true;
        // Registers a StateCallback with the camera runtime only when the DZ runtime is
        // initialized; otherwise start goes on without it.
        final DZAndroidRuntimeImpl dzRuntime = DZAndroidRuntimeImpl.getInstance();
        if (dzRuntime != null && dzRuntime.isInitialized()) {
            final CameraRuntime runtime =
                    (CameraRuntime) dzRuntime.sensoryRegistry.getSensoryManager();

            runtime.register(new StateCallback(this, 16));
        }

        // Every start resets the registration: the stage returns to BeforeBegin, pending
        // directions are refilled from the chosen directions, and captured faces and frames are
        // dropped.
        RegistrationStage beforeBegin = RegistrationStage.BeforeBegin;
        state.stage = beforeBegin;
        state.pendingDirections = new ArrayList<>(state.directions);
        state.faces.clear();
        state.frames.clear();

        // Announces the reset stage to JavaScript before the stage machine advances.
        state.notifyStateChanged();

        // Steps the stage machine once without a camera frame. With null faces and bitmap, nothing
        // can be captured.
        state.onFrame(null, null, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final DZAndroidRuntimeImpl runtime = DZAndroidRuntimeImpl.getInstance();
        final Logger logger = LOG;
        // Without an initialized runtime, no models are loaded and no camera handle or preview
        // binding is created.
        if (runtime == null || runtime.isInitialized() == false) {
            logger.warning("onViewCreated: initialized DZRuntime not found");
        } else {
            logger.info("onViewCreated: initialized DZRuntime found");
            try {
                // Models load on the calling thread before camera setup. A failed load does not
                // stop the camera from being set up.
                DlibUtils.loadModels(getContext());
            } catch (IOException | RuntimeException e) {
                // failures while loading the models are ignored
            }
            final CameraRuntime cameraRuntime =
                    (CameraRuntime) DZAndroidRuntimeImpl.getInstance().sensoryRegistry.getSensoryManager();
            // Camera objects are created only if permission is already granted; this method never
            // requests it.
            if (getActivity() != null && getActivity().checkSelfPermission(Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED) {
                {
                    CameraRuntime.CameraSession.CameraHandle mCameraBinding = this.cameraHandle;
                    final CameraRuntime.CameraSession session = cameraRuntime.session;
                    // The null checks make a repeated onViewCreated reuse the existing handle and
                    // binding instead of creating second ones.
                    if (mCameraBinding == null) {
                        this.cameraHandle = session.createHandle(
                            "RegistrationCameraFragment", new FrameDispatchConsumer(this, 1), null);
                    }
                    // register preview binding
                    if (this.previewBinding == null) {
                        PreviewView previewView = this.previewView;
                        FragmentActivity fragmentActivity = getActivity();
                        this.previewBinding = session.new PreviewBinding(
                                "RegistrationCameraFragment", previewView, fragmentActivity);
                    }
                }
            }
        }
    }
}
