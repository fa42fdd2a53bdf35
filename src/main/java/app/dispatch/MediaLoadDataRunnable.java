/*
 * Runnable that delivers one upstream-discarded event to a single listener, reading the window
 * index and period id from the dispatcher when it runs.
 */
package app.dispatch;

import com.google.android.exoplayer2.source.MediaLoadData;

/**
 * Variant 0 tells one listener that media data upstream of the dispatcher's period was discarded.
 */
public final class MediaLoadDataRunnable implements Runnable {
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    /**
     * Typed as Object and cast in run, so a listener that is not a MediaSourceEventListener fails
     * there with ClassCastException.
     */
    public final Object listener;
    public final MediaLoadData mediaLoadData;
    public final int variant;

    public MediaLoadDataRunnable(MediaSourceEventListener.EventDispatcher dispatcher, Object listener, MediaLoadData mediaLoadData, int variant) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.mediaLoadData = mediaLoadData;
        this.variant = variant;
    }

    @Override
    public void run() {
        ((MediaSourceEventListener) listener).onUpstreamDiscarded(dispatcher.windowIndex, dispatcher.mediaPeriodId, mediaLoadData);
    }
}
