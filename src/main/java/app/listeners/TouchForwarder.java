/*
 * Touch listener with two modes. In mode 0 it toggles a WebPageFragment's pull-to-refresh by the
 * web view's scroll position; any other mode hands the event to DZInputMethodService.d. The owner
 * must be of the type that the mode expects.
 */
package app.listeners;

import android.content.ComponentCallbacks;
import android.view.MotionEvent;
import android.view.View;

import app.databinding.WebPageBinding;
import jp.co.melnoria.dzsdk.view.DZInputMethodService;

public final class TouchForwarder implements View.OnTouchListener {
   public final int mode;
   public final ComponentCallbacks owner;

   public TouchForwarder(ComponentCallbacks owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch(mode) {
      case 0:
         // pull-to-refresh is only allowed while the page is scrolled to the top
         WebPageBinding binding = ((WebPageFragment)owner).binding;
         binding.swipeRefresh.setEnabled(binding.webView.getScrollY() == 0);
         // Returning false leaves the touch unconsumed, so the web view still receives it and
         // scrolls as usual.
         return false;
      default:
         return DZInputMethodService.d((DZInputMethodService)owner, view, event);
      }
   }
}
