/*
 * Handles a dialog button click by switching on an action code fixed at construction and casting
 * the untyped target to match. Code 0 opens the store page via a StartupFragment, code 1 posts
 * DialogButtonEvent(2) and forwards the click to a wrapped listener, and every other code opens
 * the store listing via MainActivity.
 */
package startup;

import android.content.DialogInterface;

import app.bus.DialogButtonEvent;
import app.bus.RxBus;
import app.logging.Logger2;
import jp.co.jalmevel.emtgapp.activities.MainActivity;

public final class StoreRedirectListener implements DialogInterface.OnClickListener {
	 public  StoreRedirectListener(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (action) {
		 case 0: { 
			 final StartupFragment frag = (StartupFragment) target;
			 Logger2.instance.d("go to play store", new Object[0]);
			 frag.openPlayStore();
			 break;
		 }
		 case 1: {
			 RxBus.instance.post(new DialogButtonEvent(2));
			 final DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) target;
			 // With a null target, forwarding is skipped, but the bus event has already been
			 // posted.
			 if (listener != null) {
				 listener.onClick(dialog, which);
			 }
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
