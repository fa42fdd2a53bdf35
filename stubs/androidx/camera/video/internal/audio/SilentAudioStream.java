/*
 * Stand-in for androidx.camera.video.internal.audio.SilentAudioStream of CameraX (camera-video, not
 * served): called members only. A silent stream delivers no audio; it tells its callback so.
 */
package androidx.camera.video.internal.audio;

public final class SilentAudioStream implements AudioStream {
    /** Tells the callback that the stream is silenced. */
    public static void a(AudioStream.AudioStreamCallback callback) {
        callback.onSilenceStateChanged(true);
    }
}
