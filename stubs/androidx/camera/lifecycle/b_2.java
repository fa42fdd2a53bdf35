/*
 * Stand-in for the camera initialisation holder of CameraX's camera-lifecycle (not served), under
 * the name the code uses: the type only.
 */
package androidx.camera.lifecycle;

public final class b_2 {
}
