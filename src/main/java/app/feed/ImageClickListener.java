/*
 * Forwards a tap on a ticket row to the adapter's ItemEventListener, passing the row's position
 * and its thumbnail view.
 */
package app.feed;

import app.core.ItemEventListener;
import android.view.View;
import android.widget.ImageView;

public final class ImageClickListener implements View.OnClickListener
{
    public final TicketListAdapter adapter;
    public final ImageView imageView;
    public final int position;

    public ImageClickListener(TicketListAdapter adapter, ImageView imageView, int position)
    {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        // The listener is read at click time, not when this object is built; while it is null,
        // taps do nothing.
        ItemEventListener listener = adapter.listener;
        if (listener != null)
        {
            ImageView imageView = this.imageView;
            listener.onItemClick(position, imageView);
        }
    }
}
