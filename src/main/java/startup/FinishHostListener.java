/*
 * Dialog click handler that closes the activity hosting the given StartupFragment, whichever
 * button was pressed.
 */
package startup;

import android.content.DialogInterface;

public final class FinishHostListener implements DialogInterface.OnClickListener {
	public FinishHostListener(StartupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.getActivity().finish();
	}

	public final StartupFragment fragment;
}
