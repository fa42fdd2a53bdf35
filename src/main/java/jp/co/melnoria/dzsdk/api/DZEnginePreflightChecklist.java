package jp.co.melnoria.dzsdk.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import camera.detection.FaceDetection;
import jp.co.melnoria.dzsdk.api.onboarding.OnboardingConfig;
import jp.co.melnoria.dzsdk.wrapper.MultiUserAuthDZSDK;

/**
 * What an engine needs before it may start (licence, a registered face, permissions), and the
 * screens and calls that get there.
 */
public interface DZEnginePreflightChecklist {

    /** Licence, registered face and permissions, in that order. */
    default boolean checkEverything() {
        return checkLicenseRegistered() && checkFaceRegistered() && checkRequiredPermissions();
    }

    boolean checkFaceRegistered();

    boolean checkLicenseRegistered();

    boolean checkRequiredPermissions();

    boolean requestRequiredPermissions(Activity activity);

    boolean executeLocalAuthentication(int requestCode);

    void registerFaceDirectly(DirectFaceRegistrationCallback callback, List<FaceDetection> faces, Bitmap... photos);

    void captureAndRegisterFace(DirectFaceRegistrationCallback callback);

    void clearRegisteredUserFace(MultiUserAuthDZSDK.UserType userType);

    void startOnBoarding(Intent intent);

    void startOnBoarding(Runnable success, Runnable cancellation, Consumer<Throwable> error, Integer orientation);

    void startSeamlessFaceRegistration(Intent intent);

    void startSeamlessFaceRegistration(Runnable success, Runnable cancellation, Consumer<Throwable> error, Integer orientation);

    void startSeamlessFaceRegistration(Runnable success, Runnable cancellation, Consumer<Throwable> error,
                                       MultiUserAuthDZSDK.UserType userType, Integer orientation);

    void startCustomOnboarding(Runnable success, Runnable cancellation, Consumer<Throwable> error, Integer orientation,
                               OnboardingConfig config);

    void startFaceRegistration(Consumer<String[]> success, Consumer<String[]> failure, Runnable cancellation,
                               Consumer<Throwable> error, Integer orientation);

    /** The outcome of one photo of a direct registration. */
    enum DirectFaceRegistrationResult {
        FaceRegisteredSuccessfully,
        FaceNotDetected,
        MultipleFacesDetected
    }

    /** Told about each photo of a direct registration, then about all of them. */
    interface DirectFaceRegistrationCallback {
        void onAllPhotosProcessed(List<Bitmap> processed, Map<Bitmap, DirectFaceRegistrationResult> failures);

        void onPhotoProcessingFailed(String reason, Throwable error);

        default void onResultAvailableFor(Bitmap photo, DirectFaceRegistrationResult result) {
        }
    }
}
