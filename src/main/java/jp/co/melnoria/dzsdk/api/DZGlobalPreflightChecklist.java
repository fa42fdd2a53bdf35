package jp.co.melnoria.dzsdk.api;

/**
 * Checks and resets that do not depend on one engine.
 */
public interface DZGlobalPreflightChecklist {
    boolean checkLicenseRegistered();

    void eraseAllDataAndReset(Runnable onSuccess);
}
