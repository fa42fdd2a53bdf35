/*
 * Stand-in for androidx.camera.video.internal.audio.BufferedAudioStream of CameraX (camera-video,
 * not served): called members only.
 */
package androidx.camera.video.internal.audio;

public final class BufferedAudioStream {
    private volatile boolean released;

    public void release() {
        released = true;
    }
}
