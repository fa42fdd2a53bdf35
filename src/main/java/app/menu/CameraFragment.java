/*
 * Drives the legacy android.hardware.Camera API: the camera is opened in onResume and released in
 * onPause, while the SurfaceView's callbacks report whether a display surface exists. The preview
 * is started by whichever of openCamera and surfaceCreated runs second, because each checks the
 * other's state (camera non-null, surfaceReady). The previewing flag gates the shutter, so a
 * picture is taken only while the preview runs. The picture callback writes the JPEG bytes through
 * MediaStore and restarts the preview.
 */
package app.menu;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.OutputStream;

import app.logging.Logger2;
import jp.co.jalmevel.emtgapp.R;

/**
 * The menu's camera: a preview of the back camera, a shutter that saves the picture to the
 * device's pictures, and a close button. Opened only once the CAMERA permission is granted.
 */
public class CameraFragment extends Fragment implements SurfaceHolder.Callback {
    public Camera camera;
    public SurfaceView preview;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; openCamera reads it to know whether
     * the preview can start at once.
     */
    public boolean surfaceReady = false;
    /**
     * True only between a successful startPreview and the next capture, surface loss or release;
     * while it is false, takePicture returns at once, so a shutter tap during a capture does
     * nothing.
     */
    private boolean previewing = false;

    public CameraFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_camera, container, false);
        preview = view.findViewById(R.id.camera_preview);
        preview.getHolder().addCallback(this);
        view.findViewById(R.id.camera_close_button).setOnClickListener(v -> requireActivity().onBackPressed());
        view.findViewById(R.id.camera_shutter_button).setOnClickListener(v -> takePicture());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    public final void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // With no id this opens the first back-facing camera and returns null if there is
            // none; a failure to connect throws RuntimeException, which is logged, leaving camera
            // null.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Logger2.instance.e("camera open failed: " + e, new Object[0]);
        }
        if (camera == null) {
            Toast.makeText(requireContext(), R.string.menu_camera_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        // If the surface does not exist yet, surfaceCreated starts the preview once it does.
        if (surfaceReady) {
            startPreview(preview.getHolder());
        }
    }

    public final void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before release, and camera is set to null so the next
            // onResume opens it again.
            camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public final void startPreview(SurfaceHolder holder) {
        // Any failure here, such as an IOException from setPreviewDisplay, leaves previewing
        // false, so the shutter stays inert.
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            Logger2.instance.e("camera preview failed: " + e, new Object[0]);
        }
    }

    public final void takePicture() {
        if (camera == null || !previewing) {
            return;
        }
        // Cleared before capturing because the camera stops its preview to take a picture; the
        // JPEG callback (the third argument) restarts the preview and sets the flag again.
        previewing = false;
        camera.takePicture(null, null, (data, cam) -> {
            savePicture(data);
            cam.startPreview();
            previewing = true;
        });
    }

    /** Writes the JPEG into the pictures collection. */
    public final void savePicture(byte[] data) {
        // The callback can arrive after the fragment has been detached; then nothing is saved and
        // no toast is shown.
        if (getContext() == null) {
            return;
        }
        ContentResolver resolver = requireContext().getContentResolver();
        ContentValues values = new ContentValues();
        // The name uses epoch seconds: 1000000000000 ms gives "artist-1000000000.jpg", so two
        // shots taken within one second are given the same display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "artist-" + (System.currentTimeMillis() / 1000) + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // insert returns null when no row could be made; saved then stays false and the failure
        // toast is shown.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        boolean saved = false;
        if (uri != null) {
            // try-with-resources closes the stream, and saved is set only after the whole array
            // has been written.
            try (OutputStream out = resolver.openOutputStream(uri)) {
                out.write(data);
                saved = true;
            } catch (Exception e) {
                Logger2.instance.e("camera save failed: " + e, new Object[0]);
            }
        }
        Toast.makeText(requireContext(), saved ? R.string.menu_camera_saved : R.string.menu_camera_save_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Only the preview stops; the camera stays open so a recreated surface can resume through
        // surfaceCreated.
        previewing = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
