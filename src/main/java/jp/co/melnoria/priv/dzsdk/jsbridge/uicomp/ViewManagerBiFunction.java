/*
 * Adapts DZFaceRegistrationCameraViewManager.attachCallback to a raw BiFunction by casting its
 * arguments to FrameLayout and Runnable.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge.uicomp;

import android.widget.FrameLayout;

import java.util.function.BiFunction;

public final class ViewManagerBiFunction implements BiFunction {
    @Override
    public final Object apply(Object arg0, Object arg1) {
        return DZFaceRegistrationCameraViewManager.attachCallback((FrameLayout) arg0, (Runnable) arg1);
    }
}
