/*
 * Stand-in for androidx.camera.lifecycle.ProcessCameraProvider of CameraX (not served): a camera
 * that delivers frames taken from images instead of a sensor, handed to deliverFrame(Bitmap). Each
 * frame goes to every bound ImageAnalysis and Preview whose lifecycle owner is at least STARTED.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    /** Bound use cases with the owner they are bound to, in binding order. */
    private final Map<UseCase, LifecycleOwner> bound = new LinkedHashMap<>();
    private final MutableLiveData<CameraState> cameraState = new MutableLiveData<>(CameraState.create(CameraState.Type.CLOSED));
    private final Camera camera = new StandInCamera();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long frameCounter;
    private volatile Bitmap lastFrame;

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /**
     * The selector is ignored here, and a use case already bound to another owner is quietly
     * rebound to the new one; CameraX throws in that case.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        synchronized (bound) {
            for (UseCase useCase : useCases) {
                bound.put(useCase, owner);
            }
        }
        // Bound use cases go away with their owner, as in CameraX.
        mainHandler.post(() -> owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                unbindOwner(source);
            }
        }));
        // The state turns OPEN at once, whatever the owner's lifecycle state; CameraX opens the
        // camera only once the owner is started.
        cameraState.postValue(CameraState.create(CameraState.Type.OPEN));
        return camera;
    }

    public boolean isBound(UseCase useCase) {
        synchronized (bound) {
            return bound.containsKey(useCase);
        }
    }

    public void unbind(UseCase... useCases) {
        synchronized (bound) {
            for (UseCase useCase : useCases) {
                bound.remove(useCase);
            }
        }
        closeIfIdle();
    }

    public void unbindAll() {
        synchronized (bound) {
            bound.clear();
        }
        closeIfIdle();
    }

    private void unbindOwner(LifecycleOwner owner) {
        synchronized (bound) {
            bound.values().removeIf(o -> o == owner);
        }
        closeIfIdle();
    }

    private void closeIfIdle() {
        synchronized (bound) {
            if (!bound.isEmpty()) {
                return;
            }
        }
        cameraState.postValue(CameraState.create(CameraState.Type.CLOSED));
    }

    /** Sends one frame to every bound analysis and preview whose owner is started. */
    public static void deliverFrame(Bitmap frame) {
        INSTANCE.deliver(frame);
    }

    /** The last frame delivered, or null. */
    public static Bitmap latestFrame() {
        return INSTANCE.lastFrame;
    }

    private void deliver(Bitmap frame) {
        lastFrame = frame;
        final List<Map.Entry<UseCase, LifecycleOwner>> targets;
        synchronized (bound) {
            targets = new ArrayList<>(bound.entrySet());
        }
        final long timestampNanos = System.nanoTime();
        final long frameNumber = ++frameCounter;
        for (Map.Entry<UseCase, LifecycleOwner> target : targets) {
            if (!target.getValue().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                continue;
            }
            if (target.getKey() instanceof ImageAnalysis) {
                ((ImageAnalysis) target.getKey()).deliver(new BitmapImageProxy(frame, timestampNanos));
            } else if (target.getKey() instanceof Preview) {
                final Preview.SurfaceProvider provider = ((Preview) target.getKey()).getSurfaceProvider();
                if (provider != null) {
                    mainHandler.post(() -> provider.onSurfaceRequested(new SurfaceRequest(frame)));
                }
            }
        }
    }

    private final class StandInCamera implements Camera, CameraInfo {
        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public LiveData<CameraState> getCameraState() {
            return cameraState;
        }

        @Override
        public int getSensorRotationDegrees() {
            // Fixed at 0 in this stub; in CameraX this is the device's sensor orientation, which
            // differs between devices.
            return 0;
        }
    }

    /** A frame of the stand-in camera. */
    private static final class BitmapImageProxy implements ImageProxy, ImageInfo {
        private final Bitmap bitmap;
        private final long timestampNanos;

        BitmapImageProxy(Bitmap bitmap, long timestampNanos) {
            this.bitmap = bitmap;
            this.timestampNanos = timestampNanos;
        }

        @Override
        public int getWidth() {
            return bitmap.getWidth();
        }

        @Override
        public int getHeight() {
            return bitmap.getHeight();
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        @Override
        public Bitmap toBitmap() {
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }

        /**
         * Does nothing here, so the bitmap stays readable after close; in CameraX close releases
         * the frame's buffer.
         */
        @Override
        public void close() {
        }

        @Override
        public long getTimestamp() {
            return timestampNanos;
        }

        @Override
        public int getRotationDegrees() {
            // Always 0 here; CameraX reports the rotation needed to make the frame upright.
            return 0;
        }
    }
}
