/*
 * Handles the outcome of one ticket thumbnail load. On success it logs the URL and passes the
 * drawable to a TopCropImageView; on error it resets that view's scroll. Either way, if this item
 * is the fragment's current one, it starts the fragment's postponed enter transition, at most once
 * across all items.
 */
package app.feed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.logging.Logger2;
import jp.co.jalmevel.emtgapp.utils.WrapGlide;
import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;

public final class GlideImageCallback implements WrapGlide.BitmapListener
{
    public final TicketListAdapter adapter;
    public final String url;
    public final ImageView imageView;
    /**
     * The item position plus one: the checks subtract one before comparing with currentPosition,
     * so position 3 matches currentPosition 2.
     */
    public final int position;

    public GlideImageCallback(TicketListAdapter adapter, String url, ImageView imageView, int position)
    {
        this.adapter = adapter;
        this.url = url;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public final void onBitmapReady(Drawable drawable)
    {
        StringBuilder append = new StringBuilder().
            append("BitMapReady : ").
            append(url);
        Logger2.instance.d(append.toString(), new Object[0]);
        View imageView = this.imageView;
        if (imageView instanceof TopCropImageView)
        {
            ((TopCropImageView) imageView).setScrollY(drawable);
        }
        TicketListAdapter.TransitionState state = adapter.state;
        int i = position - 1;
        TicketFragment fragment = state.fragment;
        if (fragment.currentPosition == i)
        {
            // The flag lives in the adapter's shared TransitionState, so only the first qualifying
            // callback, success or error, starts the transition; later ones see true.
            if (!state.postponed.getAndSet(true))
            {
                fragment.startPostponedEnterTransition();
            }
        }
    }

    @Override
    public final void onError()
    {
        View imageView = this.imageView;
        if (imageView instanceof TopCropImageView)
        {
            imageView.setScrollY(0);
        }
        TicketListAdapter.TransitionState state = adapter.state;
        int i = this.position - 1;
        TicketFragment fragment = state.fragment;
        // The error path runs the same check, so a failed image does not leave the fragment's
        // transition waiting.
        if (fragment.currentPosition == i)
        {
            if (!state.postponed.getAndSet(true))
            {
                fragment.startPostponedEnterTransition();
            }
        }
    }
}
