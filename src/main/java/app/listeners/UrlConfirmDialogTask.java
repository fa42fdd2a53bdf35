/*
 * Runnable that hides the owning fragment's loading view and shows a non-cancelable confirmation
 * dialog for a URL. Its OK button posts a ConfirmEvent, marks the fragment's URL as confirmed,
 * reloads the fragment and presents the URL in a new SimpleWebFragment.
 */
package app.listeners;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.bus.RxBus;
import app.events.ConfirmEvent;
import app.listeners.WebContentFragment.BillingListener;
import app.player.TabPageHost;

public final class UrlConfirmDialogTask implements Runnable {
   public final BillingListener owner;
   public final FragmentActivity activity;
   public final String url;

   public UrlConfirmDialogTask(BillingListener billingListener, FragmentActivity activity, String url) {
      this.owner = billingListener;
      this.activity = activity;
      this.url = url;
   }

   @Override
   public final void run() {
      View view = owner.fragment.loadingView;
      if (view != null) {
         view.setVisibility(View.GONE);
      }

      (new AlertDialog.Builder(activity)).setMessage(2132017757).setPositiveButton("OK", (dialog, which) -> {
         // Runs only on OK; setCancelable(false) stops back presses and outside taps from
         // dismissing the dialog, so OK is the only way out.
         RxBus.instance.post(new ConfirmEvent());
         // The flag is set before reload, so the reload already sees the URL as confirmed.
         owner.fragment.urlConfirmed = true;
         Uri parsedUri = Uri.parse(url);
         owner.fragment.reload();
         owner.fragment.presentFragment(SimpleWebFragment.newInstance(parsedUri.toString(), null, null), TabPageHost.SlideAnimation.NONE, true);
      }).setCancelable(false).show();
   }
}
