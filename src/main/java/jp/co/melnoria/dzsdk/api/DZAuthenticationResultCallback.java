package jp.co.melnoria.dzsdk.api;

/**
 * Receives the results of an engine usage. Only the delivery is required; pause and resume
 * notices are optional.
 */
public interface DZAuthenticationResultCallback {

    void authenticationResultDelivered(boolean isUserAuthenticated, DetailedResult result);

    default void authenticationPausedOrStopped() {
    }

    default void authenticationStartedOrResumed() {
    }

    /** One judgement of the engine. */
    interface DetailedResult {
        boolean isUserAuthenticated();

        long judgementTimestamp();

        String resultRationaleSummary_ja();
    }
}
