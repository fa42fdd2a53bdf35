/*
 * Holds a FeedAdapter and one position fixed at construction; each click on its view passes that
 * position to the adapter's onPositionChanged.
 */
package app.feed;

import android.view.View;

public final class ItemClickListener2
implements View.OnClickListener {
    public final FeedAdapter owner;
    public final int position;

    public ItemClickListener2(FeedAdapter feedAdapter, int n) {
        this.owner = feedAdapter;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onPositionChanged(this.position);
    }
}
