package jp.co.melnoria.priv.dzsdk.jsbridge.uicomp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import app.veldatia.CounterFunction;

/**
 * The registration camera view of JS: a frame that hosts a RegistrationCameraFragment. The fragment
 * is put into the frame (container id = React view id) once the frame is attached, so the camera
 * module finds it by the view id.
 */
public class DZFaceRegistrationCameraViewManager extends ViewGroupManager<FrameLayout> {
    private static final Logger log = Logger.getLogger(DZFaceRegistrationCameraViewManager.class.getName());

    public static final String REACT_CLASS = "DZFaceRegistrationCameraView";

    /** The fragment of each mounted view, by React view id. */
    public static final Map<Object, Object> fragments = new ConcurrentHashMap<>();

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }

    @Override
    protected void addEventEmitters(ThemedReactContext reactContext, FrameLayout view) {
        attachCallback(view, () -> mountFragment(reactContext, view));
    }

    @Override
    public void onDropViewInstance(FrameLayout view) {
        final Object fragment = fragments.remove(view.getId());
        final Activity activity = view.getContext() instanceof ThemedReactContext
                ? ((ThemedReactContext) view.getContext()).getCurrentActivity() : null;
        if (fragment != null && activity instanceof FragmentActivity && !activity.isFinishing()) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .remove((RegistrationCameraFragment) fragment)
                    .commitAllowingStateLoss();
        }
    }

    private void mountFragment(ThemedReactContext reactContext, FrameLayout view) {
        final Activity activity = reactContext.getCurrentActivity();
        if (!(activity instanceof FragmentActivity)) {
            log.warning("registration camera view " + view.getId() + " has no fragment activity");
            return;
        }
        final RegistrationCameraFragment fragment =
                (RegistrationCameraFragment) fragments.computeIfAbsent(view.getId(), new CounterFunction(1));
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(view.getId(), fragment, String.valueOf(view.getId()))
                .commitAllowingStateLoss();
    }

    /** A new registration camera fragment for the React view with this id. */
    public static Object newEntry(Object reactNativeViewId) {
        final RegistrationCameraFragment fragment = new RegistrationCameraFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("reactNativeViewId", (Integer) reactNativeViewId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Runs onAttached once the view is attached to a window (at once if it already is). Returns the
     * attach listener, or null when it ran at once.
     */
    public static Object attachCallback(FrameLayout view, Runnable onAttached) {
        if (view.isAttachedToWindow()) {
            onAttached.run();
            return null;
        }
        final View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onAttached.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };
        view.addOnAttachStateChangeListener(listener);
        return listener;
    }
}
