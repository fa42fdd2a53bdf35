/*
 * Turns activity changes into sensor switching on a shared sensory group, so that sensors follow
 * whether an activity is currently reported.
 */
package app.auth;

import android.app.Activity;

import lifecycle.ActivityListener;

public final class ActivityResumeListener implements ActivityListener {

    public final DZAndroidRuntimeImpl.SharedSensoryGroup owner;

    public ActivityResumeListener(DZAndroidRuntimeImpl.SharedSensoryGroup controller) {
        this.owner = controller;
    }

    // Reacts to activity changes only while the controller is in state 3.
    @Override
    public final void onActivityChanged(Activity activity) {
        if (owner.state == 3) {
            // A non-null activity turns sensors on, and a null one turns them off.
            if (activity != null) {
                owner.enableSensors();
            } else {
                owner.disableSensors();
            }
        }
    }
}
