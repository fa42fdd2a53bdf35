/*
 * Each constructor fixes the mode by its arguments: an Activity alone gives 0, an Activity with a
 * Bundle gives 1, and no arguments gives 2. Modes 0 and 1 only call getClass on an
 * ActivityListener; mode 2 tells a DZAuthenticationResultCallback that authentication started or
 * resumed.
 */
package app.auth;

import android.app.Activity;
import android.os.Bundle;

import java.util.function.Consumer;

import jp.co.melnoria.dzsdk.api.DZAuthenticationResultCallback;
import lifecycle.ActivityListener;

public final class AuthStartConsumer implements Consumer {
    public final int mode;

    public AuthStartConsumer(Activity activity) {
        this.mode = 0;
    }

    public AuthStartConsumer(Activity activity, Bundle bundle) {
        this.mode = 1;
    }

    public AuthStartConsumer() {
        this.mode = 2;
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
                ((DZAuthenticationResultCallback) o).authenticationStartedOrResumed();
       }
    }
}
