package app.messaging;

/** Starts the topic sync with the messaging server when one is due. */
public interface SyncStarter {
    void startIfNeeded();
}
