/*
 * Consumes an ActivityListener and, in every mode, only calls getClass on it, so the only effect
 * is a NullPointerException when the listener is null.
 */
package app.auth;

import android.app.Activity;
import android.os.Bundle;

import java.util.function.Consumer;

import lifecycle.ActivityListener;

public final class ActivityResultConsumer implements Consumer {
    public final int mode;

    /**
     * Neither argument is stored; this form fixes mode 0, which behaves like every other mode.
     */
    public ActivityResultConsumer(Activity activity, Bundle bundle) {
        this.mode = 0;
    }

    public ActivityResultConsumer(Activity activity, int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object o) {
        int mode = this.mode;
        ActivityListener listener = (ActivityListener) o;
        switch (mode) {
            case 0:
                listener.getClass();
                return;
            case 1:
                listener.getClass();
                return;
            case 2:
                listener.getClass();
                return;
            default:
                listener.getClass();
       }
    }
}
