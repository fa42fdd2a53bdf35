/*
 * Receives a pixel array together with two int values labelled camera id and sensor orientation.
 */
package camera.analysis;

public interface FramePixelsListener {
    void onPixelsReady(int cameraId, int sensorOrientation, int[] pixels);
}
