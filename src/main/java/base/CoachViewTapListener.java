/*
 * A click handler for the coach mark's overlay that runs the same three steps as the close
 * button's handler. It cancels the overlay's animation, removes the mark's root view from its
 * container, and sets the repository's display flag to false.
 */
package base;

import android.view.View;
import android.view.ViewGroup;

import app.databinding.CoachViewBinding;
import jp.co.jalmevel.emtgapp.activities.MainActivity;

/** A tap anywhere on the coach mark's overlay closes it like the close button. */
public final class CoachViewTapListener implements View.OnClickListener {
    public final MainActivity activity;
    public final CoachViewBinding binding;
    public final ViewGroup container;

    public CoachViewTapListener(MainActivity activity, CoachViewBinding binding, ViewGroup container) {
        this.activity = activity;
        this.binding = binding;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        binding.overlay.animate().cancel();
        container.removeView(binding.getRoot());
        activity.repository.setCoachViewDisplayFlag(false);
    }
}
