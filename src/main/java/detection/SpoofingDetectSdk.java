package detection;

import spoof.result.SpoofingResult;

/**
 * An external spoofing-detection SDK that the host application may set on the face SDK
 * (SingleUserAuthDZSDK.setSpoofingDetectSDK). It reports each result to its listener.
 */
public interface SpoofingDetectSdk {

    void setResultListener(ResultListener listener);

    interface ResultListener {
        void onResult(SpoofingResult result);
    }
}
