/*
 * Dialog click handler that logs the cancel and calls the fragment's showForceUpdate. Depending on
 * whether version info is stored, that call either shows the non-cancelable update dialog or
 * schedules splash dismissal.
 */
package startup;

import android.content.DialogInterface;

import app.logging.Logger2;

public final class UpdateCancelListener implements DialogInterface.OnClickListener {
    public UpdateCancelListener(StartupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StartupFragment fragment = this.fragment;
        Logger2.instance.d("update cancel", new Object[0]);
        fragment.showForceUpdate();
    }

    public final StartupFragment fragment;
}
