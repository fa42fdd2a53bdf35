/*
 * Serves as a completion action whose type selects the behaviour. Type 0 does nothing, and every
 * other value logs through Timber that the FCM device token update completed.
 */
package app.presenter;

import timber.log.Timber;
import io.reactivex.functions.Action;

public final class LogCompleteAction implements Action {
    public final int type;

    public LogCompleteAction(int type) {
        this.type = type;
    }

    private void empty() {
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                return;
            default:
                Timber.d("updated fcm device token, onCompleted()", new Object[0]);
                return;
        }
    }
}
