/*
 * Animator listener that sets the fragment's bottom bar to GONE when a hide animation ends, so the
 * bar slid out of view also stops taking layout space; other callbacks do nothing.
 */
package app.player;

import android.animation.Animator;
import android.view.View;

public final class HideBarListener implements Animator.AnimatorListener {
    public final HomeTabsFragment fragment;

    public HideBarListener(HomeTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.binding.bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {}

    @Override
    public void onAnimationStart(Animator animator) {}
}
