package spoof.detector;

import detection.SpoofingDetectSdk;

/**
 * The spoofing-detection SDK set on the face SDK (instance; null while none is set) and the latest
 * result it delivered, which goes to JS with every analysed frame.
 */
public final class SpoofingDetector {
    public static volatile SpoofingDetector instance;

    public final int kind;
    public volatile SpoofingDetectSdk spoofingDetect;
    public volatile Object lastResult;

    public SpoofingDetector(int kind) {
        this.kind = kind;
    }
}
