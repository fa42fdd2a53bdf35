/*
 * Click listener bound to one list position; each click reports that fixed position back to the
 * owning FeedAdapter through onPositionChanged.
 */
package app.feed;

import android.view.View;

public final class ButtonClickListener
implements View.OnClickListener {
    public final FeedAdapter owner;
    public final int position;

    public ButtonClickListener(FeedAdapter feedAdapter, int n) {
        this.owner = feedAdapter;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onPositionChanged(this.position);
    }
}
