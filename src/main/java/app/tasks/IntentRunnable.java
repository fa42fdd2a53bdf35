package app.tasks;

import android.app.Activity;
import android.content.Intent;

import app.auth.AuthEngineImpl;
import app.auth.DZAndroidRuntimeImpl;
import app.auth.EngineEventHandler;
import app.auth.ListAppendOperator;

/**
 * Continues an onboarding flow with the caller's intent: it is started from the current activity,
 * or queued until an activity is resumed.
 */
public final class IntentRunnable implements Runnable {
    public final int kind;
    public final AuthEngineImpl.PreflightChecklist checklist;
    public final Intent intent;

    public IntentRunnable(int kind, AuthEngineImpl.PreflightChecklist checklist, Intent intent) {
        this.kind = kind;
        this.checklist = checklist;
        this.intent = intent;
    }

    @Override
    public void run() {
        final DZAndroidRuntimeImpl runtime = checklist.registry.runtime;
        final EngineEventHandler launcher = new EngineEventHandler(intent, 3);
        final Activity activity = runtime.currentActivity;
        if (activity == null) {
            runtime.pendingActivityActions.updateAndGet(new ListAppendOperator(launcher));
        } else {
            launcher.accept(activity);
        }
    }
}
