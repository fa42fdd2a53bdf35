/*
 * One object serving two AndroidX callbacks. As a CallbackToFutureAdapter resolver, it ties a
 * future to a ChildCoroutine job. As a window-insets listener, it keeps a fullscreen view and the
 * MovieWebFragment overlay above the bottom insets. The callback in use decides what the fields
 * must hold: target is the job or the fragment, and argument is the future's label or the view to
 * resize.
 */
package app.listeners;

import app.coroutines.ChildCoroutine;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.concurrent.CancellationException;

import kotlin.Unit;

// Serves several callback interfaces; the kind picks the action where it matters.
public final class TaggedCallback implements OnApplyWindowInsetsListener, CallbackToFutureAdapter.Resolver<Object> {
   public final int kind;
   public final Object target;
   public final Object argument;

   public TaggedCallback(int tag, Object target, Object argument) {
      this.kind = tag;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
      // target is a ChildCoroutine: the future completes when the job does.
      switch (this.kind) {
         default:
            ChildCoroutine job = (ChildCoroutine)this.target;
            job.invokeOnCompletion(cause -> {
               // Cancelling the job cancels the future, any other failure becomes the future's
               // exception, and normal completion sets null.
               if (cause instanceof CancellationException) {
                  completer.setCancelled();
               } else if (cause != null) {
                  completer.setException(cause);
               } else {
                  completer.set(null);
               }
               return Unit.INSTANCE;
            });
            // The returned object describes the future in its toString.
            return this.argument;
      }
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      MovieWebFragment e = (MovieWebFragment) target;
      Insets systemBars = insets.getInsets(7);
      int bottomInset = systemBars.bottom;
      View webView = (View) argument;

      FrameLayout.LayoutParams flp =
              new FrameLayout.LayoutParams(
                      FrameLayout.LayoutParams.MATCH_PARENT,
                      FrameLayout.LayoutParams.MATCH_PARENT
              );
      // The view ends at the top of the bottom inset.
      flp.bottomMargin = bottomInset;
      webView.setLayoutParams(flp);

      int overlayPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, e.getResources().getDisplayMetrics());
      FrameLayout.LayoutParams ovlp =
              new FrameLayout.LayoutParams(
                      FrameLayout.LayoutParams.MATCH_PARENT,
                      FrameLayout.LayoutParams.MATCH_PARENT
              );
      // With a bottom inset of 126 px at density 3.0, this gives 150 + 126 = 276 px, leaving the
      // 50 dp strip above the inset uncovered.
      ovlp.bottomMargin = overlayPx + bottomInset;
      // overlayView must already exist; toggleFullscreen creates it before installing this
      // listener.
      e.overlayView.setLayoutParams(ovlp);

      // The insets are returned unconsumed, so child views still receive them.
      return insets;
   }

}
