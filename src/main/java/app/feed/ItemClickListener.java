/*
 * Click listener tied to one position fixed when it is made; each click passes that position to
 * the adapter's onPositionChanged.
 */
package app.feed;

import android.view.View;

import app.player.VideoListAdapter;

public final class ItemClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    public ItemClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.onPositionChanged(this.position);
    }
}
