package jp.co.melnoria.dzsdk.api;

import android.app.Activity;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.FragmentActivity;

import java.util.logging.Logger;

import app.auth.DZAndroidRuntimeImpl;
import camera.analysis.CameraRuntime;

/**
 * Shows the SDK camera's preview in a host-app view. The preview shares the camera the engine
 * uses; it is bound while its usage is asserted and unbound when it is disposed.
 */
public final class DZCameraPreview {
    private static final Logger log = Logger.getLogger(DZCameraPreview.class.getName());

    private static final DZCameraPreview instance = new DZCameraPreview();

    private DZCameraPreview() {
    }

    public static DZCameraPreview getInstance() {
        return instance;
    }

    /**
     * Binds a preview of the SDK camera to previewView on activity (a FragmentActivity). The
     * runtime must be initialized.
     */
    public DisposablePreview addPreviewView(PreviewView previewView, Activity activity) {
        final CameraRuntime cameraRuntime =
                (CameraRuntime) DZAndroidRuntimeImpl.getInstance().sensoryRegistry.getSensoryManager();
        final CameraRuntime.CameraSession.PreviewBinding binding = cameraRuntime.session.new PreviewBinding(
                "DZCameraPreview", previewView, (FragmentActivity) activity);
        final String name = "preview@" + Integer.toHexString(System.identityHashCode(binding));
        binding.assertUsage(
                () -> onPreviewMessage(name + " shown"),
                error -> onPreviewMessage(name + " cannot be shown: " + error));
        return new DisposablePreview(binding, name);
    }

    /** Progress of the previews, for the log. */
    public static void onPreviewMessage(String message) {
        log.info(message);
    }

    /** A shown preview; disposing it unbinds it from the camera. */
    public static final class DisposablePreview {
        private final CameraRuntime.CameraSession.PreviewBinding binding;
        private final String name;

        DisposablePreview(CameraRuntime.CameraSession.PreviewBinding binding, String name) {
            this.binding = binding;
            this.name = name;
        }

        public void disposePreview() {
            binding.deassertUsage(
                    () -> onPreviewMessage(name + " disposed"),
                    error -> onPreviewMessage(name + " cannot be disposed: " + error));
        }
    }
}
