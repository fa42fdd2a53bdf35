/*
 * A click handler that removes the coach mark. It cancels any running overlay animation, detaches
 * the mark's root view from the container it was added to, and writes false to the repository's
 * display flag.
 */
package base;

import android.view.View;
import android.view.ViewGroup;

import app.databinding.CoachViewBinding;
import jp.co.jalmevel.emtgapp.activities.MainActivity;

/** The coach mark's close button: the mark goes away and is not shown again. */
public final class CoachViewDismissListener implements View.OnClickListener {
    public final MainActivity activity;
    public final CoachViewBinding binding;
    public final ViewGroup container;

    public CoachViewDismissListener(MainActivity activity, CoachViewBinding binding, ViewGroup container) {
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
