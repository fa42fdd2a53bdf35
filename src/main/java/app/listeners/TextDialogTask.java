/*
 * Runnable that hides the owning fragment's loading view, if there is one, then shows a dialog
 * with the given text and an OK button that only dismisses it. It matches MessageDialogTask except
 * that the message is a plain string rather than a resource id.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.listeners.WebContentFragment.BillingListener;

public final class TextDialogTask implements Runnable {
   public final BillingListener owner;
   public final FragmentActivity activity;
   public final String message;

   public TextDialogTask(BillingListener billingListener, FragmentActivity activity, String message) {
      this.owner = billingListener;
      this.activity = activity;
      this.message = message;
   }

   @Override
   public final void run() {
      View view = owner.fragment.loadingView;
      if (view != null) {
         view.setVisibility(View.GONE);
      }

      (new AlertDialog.Builder(activity)).setMessage(message).setPositiveButton("OK", null).show();
   }
}
