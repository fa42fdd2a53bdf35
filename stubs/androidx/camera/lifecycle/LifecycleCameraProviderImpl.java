/*
 * Stand-in for androidx.camera.lifecycle.LifecycleCameraProviderImpl of CameraX (camera-lifecycle,
 * not served): called members only. The stand-in camera is provided by ProcessCameraProvider; this
 * provider holds nothing.
 */
package androidx.camera.lifecycle;

public final class LifecycleCameraProviderImpl {
    /** CameraX's shutdown step of this provider; the stand-in holds nothing to shut down. */
    public static void a(LifecycleCameraProviderImpl provider) {
    }

    /** CameraX's step that maps the provider's initialisation result; it is passed through. */
    public static Object c(b_2 initializer, Object result) {
        return result;
    }
}
