package base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.databinding.CoachViewBinding;

/** Fade-in of the coach mark: once the overlay is in, the pointer and its balloon show. */
public final class CoachViewClickListener extends AnimatorListenerAdapter {
    public final CoachViewBinding binding;

    public CoachViewClickListener(CoachViewBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        binding.overlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        binding.pointer.setVisibility(View.VISIBLE);
        binding.balloon.setVisibility(View.VISIBLE);
    }
}
