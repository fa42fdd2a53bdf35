/*
 * Dialog click handler that finishes the activity hosting the given StartupFragment on any button,
 * so getActivity() must not be null when it is clicked.
 */
package startup;

import android.content.DialogInterface;

public final class FinishParentListener implements DialogInterface.OnClickListener {

	public final StartupFragment fragment;

	public FinishParentListener(StartupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.getActivity().finish();
	}
}
