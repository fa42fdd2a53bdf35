/*
 * In modes 0 and 1 only calls getClass on an ActivityListener; in any other mode, including mode 2
 * set by the no-argument constructor, tells a DZAuthenticationResultCallback that authentication
 * paused or stopped.
 */
package app.auth;

import android.app.Activity;

import java.util.function.Consumer;

import jp.co.melnoria.dzsdk.api.DZAuthenticationResultCallback;
import lifecycle.ActivityListener;

public final class AuthResultConsumer2 implements Consumer {
    public final int mode;

    public AuthResultConsumer2() {
        this.mode = 2;
    }

    public AuthResultConsumer2(Activity activity, int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object o) {
        switch (this.mode) {
            case 0:
                ((ActivityListener) o).getClass();
                return;
            case 1:
                ((ActivityListener) o).getClass();
                return;
            default:
                ((DZAuthenticationResultCallback) o).authenticationPausedOrStopped();
       }
    }
}
