/*
 * Forwards touches from the view it listens on to the stored view, firing a click on the way.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class ClickForwardTouchListener implements View.OnTouchListener {

  public final View view;

  public ClickForwardTouchListener(View view) {
    this.view = view;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    boolean result = true;
    // Masked action 2 is consumed here and returns true; every other action clicks, forwards and
    // returns false.
    if (event.getActionMasked() != 2) {
      result = false;
      v.performClick();
      this.view.dispatchTouchEvent(event);
    }
    return result;
  }
}
