/*
 * Gives every thread it creates the same fixed name, so face-tracking work is easy to spot in
 * thread dumps.
 */
package app.auth;

import java.util.concurrent.ThreadFactory;

public final class FaceTrackingThreadFactory implements ThreadFactory {
    public FaceTrackingThreadFactory() {
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        return new Thread(r, "DZRuntime-FaceTrackingExecutor");
    }
}
