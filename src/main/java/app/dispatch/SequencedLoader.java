package app.dispatch;

/**
 * A loader that loads in sequence and can be told to continue; its listener hears when it wants
 * to load more.
 */
public interface SequencedLoader {
    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean continueLoading(long positionUs);

    boolean isLoading();

    void reevaluateBuffer(long positionUs);

    /** Told when the loader wants continueLoading to be called. */
    interface LifecycleDispatcher<T> {
        void dispatch(T source);
    }
}
