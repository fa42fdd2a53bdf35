/*
 * Stand-in for androidx.camera.video.internal.audio.AudioStream of CameraX (camera-video, not
 * served): called members only.
 */
package androidx.camera.video.internal.audio;

public interface AudioStream {
    interface AudioStreamCallback {
        void onSilenceStateChanged(boolean silenced);
    }
}
