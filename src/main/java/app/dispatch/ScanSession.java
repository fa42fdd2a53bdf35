package app.dispatch;

/**
 * A loading session of a stream's samples. It is prepared once, after which its listener is
 * asked to continue loading; a released session tells nobody.
 */
public final class ScanSession {
    public volatile boolean released;
    public volatile boolean prepared;
    public SequencedLoader.LifecycleDispatcher<ScanSession> callback;

    public ScanSession(SequencedLoader.LifecycleDispatcher<ScanSession> callback) {
        this.callback = callback;
    }

    /** Marks the session prepared and asks for loading, unless it is released or already prepared. */
    public void checkPrepared() {
        if (released || prepared) {
            return;
        }
        prepared = true;
        callback.dispatch(this);
    }
}
