/*
 * Stand-in for androidx.camera.video.internal.audio.AudioSource of CameraX (camera-video, not
 * served): called members only.
 */
package androidx.camera.video.internal.audio;

import java.util.concurrent.Executor;

public final class AudioSource {
    public interface AudioSourceCallback {
        void onError(Throwable t);
    }

    private volatile boolean released;
    private volatile Executor callbackExecutor;
    private volatile AudioSourceCallback callback;

    private AudioSource() {
    }

    public void setAudioSourceCallback(Executor executor, AudioSourceCallback callback) {
        this.callbackExecutor = executor;
        this.callback = callback;
    }

    /**
     * Only sets a flag here; CameraX's release also frees the underlying audio stream.
     */
    public void release() {
        released = true;
    }
}
