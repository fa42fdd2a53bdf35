/*
 * Checks under Robolectric that LicenseManager.initialize leaves the License Status flag in the
 * DZSDK preferences false after a true value was stored there.
 */
package app.core;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The licence check stays in force: the licence server's refusal replaces any status stored before. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenseManagerTest {

    @Test
    public void theRefusalIsStoredOverAnEarlierStatus() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("DZSDK", 0);
        // commit() writes synchronously, so true is in place before initialize runs; with a
        // default of true, a removed key would also fail the check.
        prefs.edit().putBoolean("License Status", true).commit();
        LicenseManager.initialize(app);
        assertFalse(prefs.getBoolean("License Status", true));
    }
}
