package startup;

import android.content.DialogInterface;

import app.links.AppPreferences;

/**
 * The button of the notification-permission alert: the question is marked as asked and start-up
 * goes on without the permission.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
	public PermissionDialogListener(StartupFragment fragment, int action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StartupFragment fragment = this.fragment;
		AppPreferences.get(fragment.getContext()).edit().putBoolean("NOTIFICATION-PERMISSION-CHECKED", true).apply();
		fragment.startInitialization();
	}

	public final StartupFragment fragment;
	public final int action;
}
