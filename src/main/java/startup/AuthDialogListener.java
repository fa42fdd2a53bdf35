/*
 * Handles a dialog button click by switching on an action code fixed at construction and casting
 * the untyped target to the type that code expects. Code 0 and any unlisted code send the user to
 * the store page, code 1 announces the click on the bus and then forwards it, and code 2 opens the
 * system settings page for this app.
 */
package startup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.bus.DialogButtonEvent;
import app.bus.RxBus;
import app.logging.Logger2;
import jp.co.jalmevel.emtgapp.activities.MainActivity;

public final class AuthDialogListener implements DialogInterface.OnClickListener {
	public  AuthDialogListener(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// If the target's type does not match the action code, the click fails with
		// ClassCastException; the constructor does not check it.
		switch (action) {
		 case 0: { final StartupFragment frag = (StartupFragment) target;

			 Logger2.instance.d("go to play store", new Object[0]);
			 frag.openPlayStore();
			 break;
		 }
		 case 1: {
			 RxBus.instance.post(new DialogButtonEvent(1));
			 // A null target is allowed here, and then the click is only announced on the bus.
			 final DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) target;
			 if (listener != null) {
				 listener.onClick(dialog, which);
			 }
			 break;
		 }
		  case 2: {
			  // Opens this app's details page in the system settings, where the permission can be
			  // granted.
			  final Activity activity = (Activity) target;
			  activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
					  Uri.parse("package:" + activity.getPackageName())));
			  break;
		  }
		  default: {

			  final MainActivity mainActivity = (MainActivity) target;
			  Logger2.instance.d("go to play store", new Object[0]);
			  mainActivity.openStoreListing();
			  break;
		  }
		}
	}

	public final int action;
	public final Object target;

}
