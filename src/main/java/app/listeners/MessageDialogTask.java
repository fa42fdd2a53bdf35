/*
 * Runnable that hides the owning fragment's loading view, if there is one, then shows a dialog
 * whose message is a string resource and whose OK button only dismisses it. It touches views and
 * opens a dialog, so it has to run on the main thread.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.listeners.WebContentFragment.BillingListener;

public final class MessageDialogTask implements Runnable {
   public final BillingListener owner;
   public final FragmentActivity activity;
   public final int messageId;

   public MessageDialogTask(BillingListener billingListener, FragmentActivity activity, int messageId) {
      this.owner = billingListener;
      this.activity = activity;
      this.messageId = messageId;
   }

   @Override
   public final void run() {
      View view = owner.fragment.loadingView;
      if (view != null) {
         view.setVisibility(View.GONE);
      }

      (new AlertDialog.Builder(activity)).setMessage(messageId).setPositiveButton("OK", null).show();
   }
}
