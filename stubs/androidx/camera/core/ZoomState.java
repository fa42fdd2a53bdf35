/*
 * Stand-in for androidx.camera.core.ZoomState of CameraX (not served): the type only.
 */
package androidx.camera.core;

public interface ZoomState {
}
