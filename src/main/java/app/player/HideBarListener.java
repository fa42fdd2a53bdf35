package app.player;

import android.animation.Animator;

public final class HideBarListener implements Animator.AnimatorListener {
    public final HomeTabsFragment fragment;

    public HideBarListener(HomeTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        // Removes the bar from layout after sliding out. showBottomBar makes it visible again when
        // its slide-in starts.
        fragment.binding.bottomBar.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {}

    @Override
    public void onAnimationStart(Animator animator) {}
}
