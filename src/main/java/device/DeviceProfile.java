package device;

import android.content.Context;

/**
 * Describes the device the app runs on.
 */
public interface DeviceProfile {

    /** Tells the kind of device ("tv", "watch", "auto", "embedded", or "" for a phone or tablet). */
    interface Detector {
        String detect(Context context);
    }
}
