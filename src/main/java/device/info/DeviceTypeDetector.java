/*
 * Classifies the device from platform signals in a fixed order: a TV hardware feature or the
 * television UI mode wins first, then the smallest screen width in dp. Only when that width is
 * undefined does it fall back to the physical diagonal computed from display metrics.
 */
package device.info;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;

public final class DeviceTypeDetector {
    public final ReactApplicationContext reactContext;

    public DeviceTypeDetector(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    // Returns 1 for a handset, 2 for a tablet, 3 for a TV and 4 when unknown.
    public int getDeviceType() {
        PackageManager packageManager = this.reactContext.getPackageManager();
        if (packageManager.hasSystemFeature("amazon.hardware.fire_tv")) {
            return 3;
        }
        UiModeManager uiModeManager = (UiModeManager) this.reactContext.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return 3;
        }
        // A smallest width of 600 dp or more counts as a tablet, e.g. 411 gives 1 and 800 gives 2.
        Configuration config = this.reactContext.getResources().getConfiguration();
        int sw = config.smallestScreenWidthDp;
        int size = 4;
        if (sw == Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED) {
            size = 4;
        } else if (sw >= 600) {
            size = 2;
        } else {
            size = 1;
        }

        if (size != 4) {
            return size;
        }

        WindowManager wm = (WindowManager) this.reactContext.getSystemService(Context.WINDOW_SERVICE);

        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();

            // getRealMetrics includes system decoration areas, so the size measured is the full
            // display.
            display.getRealMetrics(dm);

            // Diagonal in inches from pixels over dpi on each axis: 1080x2400 at 400 dpi gives 2.7
            // and 6.0, a diagonal of about 6.58, so a handset.
            double x = Math.pow((double) dm.widthPixels/dm.xdpi, 2);
            double y = Math.pow((double) dm.heightPixels/dm.ydpi, 2);
            double screenInches = Math.sqrt(x+y);
            // Diagonals under 3.0 or over 18.0 inches fall through to unknown, as does a missing
            // WindowManager.
            if (screenInches >= 3.0 && screenInches <= 6.9) {
                return 1;
            } else if (screenInches > 6.9 && screenInches <= 18.0) {
                return 2;
            }
        }

        return 4; // unknown
    }
}
