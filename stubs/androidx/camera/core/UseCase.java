/*
 * Stand-in for androidx.camera.core.UseCase of CameraX (not served): base of the use cases the
 * stand-in camera can bind (Preview, ImageAnalysis).
 */
package androidx.camera.core;

public abstract class UseCase {
}
