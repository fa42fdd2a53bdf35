package jp.co.melnoria.dzsdk.api;

/**
 * Held by a camera user outside the SDK while it has the camera to itself.
 */
public interface ExclusiveCameraUsageLock {
}
