/*
 * Stand-in for androidx.camera.video.internal.encoder.EncoderCallback of CameraX (camera-video,
 * not served): called members only.
 */
package androidx.camera.video.internal.encoder;

public interface EncoderCallback {
    void onEncodeStart();

    void onEncodePaused();
}
