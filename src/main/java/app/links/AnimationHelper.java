package app.links;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Remembers the exit animation a pushed fragment came in with, so it can be played when the
 * fragment is removed without a transaction animation (for example when a tab switch pops the
 * whole stack).
 */
public final class AnimationHelper {
    private static final Map<Fragment, Integer> exitAnimations = new WeakHashMap<>();

    public final Activity activity;

    public AnimationHelper(Activity activity) {
        this.activity = activity;
    }

    public static void applyAnimation(Fragment fragment, int exitAnimation) {
        exitAnimations.put(fragment, exitAnimation);
    }

    /** Plays the fragment's exit animation on its view, if it has both. */
    public void hideFragment(Activity activity, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        Integer exitAnimation = exitAnimations.remove(fragment);
        View view = fragment.getView();
        if (exitAnimation != null && exitAnimation != 0 && view != null) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, exitAnimation));
        }
    }
}
