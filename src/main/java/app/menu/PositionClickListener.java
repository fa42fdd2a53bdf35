/*
 * Reports a tap to its adapter using the position fixed when this listener was made, not the
 * position at tap time.
 */
package app.menu;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final MenuAdapter adapter;
    public final int position;

    public PositionClickListener(MenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onPositionClicked(this.position);
    }
}
