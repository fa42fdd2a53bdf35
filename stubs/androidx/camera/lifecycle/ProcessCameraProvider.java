/*
 * Stand-in for androidx.camera.lifecycle.ProcessCameraProvider of CameraX (not served): a camera
 * that delivers frames taken from images instead of a sensor. Frames come from deliverFrame(Bitmap)
 * (tests, tools) or, once something is bound, from the image files of the directory named by the
 * system property "camera.frames" (sorted by name, repeated, one every "camera.frames.interval"
 * ms, default 100). Each frame goes to every bound ImageAnalysis and Preview whose lifecycle owner
 * is at least STARTED.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    /** Bound use cases with the owner they are bound to, in binding order. */
    private final Map<UseCase, LifecycleOwner> bound = new LinkedHashMap<>();
    private final MutableLiveData<CameraState> cameraState = new MutableLiveData<>(CameraState.create(CameraState.Type.CLOSED));
    private final Camera camera = new StandInCamera();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScheduledExecutorService fileFeeder;
    private List<File> frameFiles;
    private int nextFile;
    private long frameCounter;
    private volatile Bitmap lastFrame;

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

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
        cameraState.postValue(CameraState.create(CameraState.Type.OPEN));
        startFileFeeder();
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

    private synchronized void startFileFeeder() {
        if (fileFeeder != null) {
            return;
        }
        final String dir = System.getProperty("camera.frames");
        if (dir == null) {
            return;
        }
        final File[] files = new File(dir).listFiles(f -> f.isFile());
        if (files == null || files.length == 0) {
            return;
        }
        Arrays.sort(files);
        frameFiles = Arrays.asList(files);
        final long interval = Long.getLong("camera.frames.interval", 100L);
        fileFeeder = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "StandInCamera-Frames");
            t.setDaemon(true);
            return t;
        });
        fileFeeder.scheduleWithFixedDelay(this::feedNextFile, interval, interval, TimeUnit.MILLISECONDS);
    }

    private void feedNextFile() {
        synchronized (bound) {
            if (bound.isEmpty()) {
                return;
            }
        }
        final File file = frameFiles.get(nextFile);
        nextFile = (nextFile + 1) % frameFiles.size();
        final Bitmap frame = BitmapFactory.decodeFile(file.getPath());
        if (frame != null) {
            deliver(frame);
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

        @Override
        public void close() {
        }

        @Override
        public long getTimestamp() {
            return timestampNanos;
        }

        @Override
        public int getRotationDegrees() {
            return 0;
        }
    }
}
