/*
 * Adapts the face registration callback to a React Native promise: once all photos are processed
 * it resolves "succeeded" if at least one was processed and "failed" otherwise, and a photo
 * processing error rejects it with that error.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge;

import android.graphics.Bitmap;

import com.facebook.react.bridge.Promise;

import java.util.List;
import java.util.Map;

import jp.co.melnoria.dzsdk.api.DZEnginePreflightChecklist;

public final class FaceRegistrationCallback
        implements DZEnginePreflightChecklist.DirectFaceRegistrationCallback {

    public final Promise promise;

    public FaceRegistrationCallback(Promise promise) {
        this.promise = promise;
    }

    @Override
    public final void onAllPhotosProcessed(
            final List<Bitmap> processed,
            final Map<Bitmap, DZEnginePreflightChecklist.DirectFaceRegistrationResult> details) {
        final int submitted = processed.size();
        final int unprocessed = details.size();

        // For example, 3 processed photos give "succeeded" and an empty list gives "failed"; the
        // details map does not change the result.
        final String what = submitted > 0 ? "succeeded" : "failed";
        promise.resolve(what);
    }

    @Override
    public final void onPhotoProcessingFailed(
            final String assetName, final Throwable error) {
        promise.reject(error);
    }
}
