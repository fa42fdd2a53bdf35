package listeners;

import detection.SpoofingDetectSdk;
import spoof.detector.SpoofingDetector;
import spoof.result.SpoofingResult;

/**
 * Keeps the latest result of the spoofing-detection SDK for the frame analysis.
 */
public final class SpoofingResultListener implements SpoofingDetectSdk.ResultListener {
    @Override
    public void onResult(SpoofingResult result) {
        final SpoofingDetector detector = SpoofingDetector.instance;
        if (detector != null) {
            detector.lastResult = result;
        }
    }
}
