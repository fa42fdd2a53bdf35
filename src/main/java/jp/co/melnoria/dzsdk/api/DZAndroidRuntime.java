/*
 * Declares the runtime's entry points: initializing with callbacks, waiting for initialization
 * with or without a timeout, making an engine, reaching the global checklist and taking an
 * exclusive camera lock.
 */
package jp.co.melnoria.dzsdk.api;

import java.util.function.Consumer;

/**
 * The SDK runtime installed into the application.
 */
public interface DZAndroidRuntime {
    ExclusiveCameraUsageLock acquireExclusiveUsageLock(boolean useQueue, Runnable onAcquired, Consumer<Throwable> onFailure);

    DZAuthEngine getAuthEngineInstanceForSingleUser(DZAuthEngine.StaticParameters parameters);

    DZGlobalPreflightChecklist getGlobalPreflightChecklist();

    void initialize(Runnable onSuccess, Consumer<Throwable> onFailure);

    boolean isInitialized();

    void onInitialized(Long timeoutMillis, Runnable listener, Consumer<Throwable> failure);

    void onInitialized(Runnable listener);
}
