package app.listeners;

import android.view.View;

import app.feed.HomeAdapter;
import app.feed.TopItem;

/**
 * Click on a tile of the HOME top list that plays inline (kind 2); the tile's number is reported
 * to the list like any other tile's.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        ((HomeAdapter) target).onPositionChanged(((TopItem) payload).index);
    }
}
