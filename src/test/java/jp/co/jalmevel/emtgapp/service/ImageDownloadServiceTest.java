/*
 * Starts the image download service the way a page's download link would and waits for its
 * background work to finish. The wait polls the application's shared set of URLs in progress, then
 * runs the main looper. Once idle, it checks the service's state and the notifications left. A
 * successful download must leave one "Download finished" notification and a toast. An unreachable
 * host or a missing image must leave one "Error" notification with a fixed message.
 */
package jp.co.jalmevel.emtgapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.core.content.FileProvider;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import localserver.LocalServers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloadServiceTest {

    /** Starts the service as a page's download link does, waits for its thread, returns the notifications left. */
    static List<Notification> download(String url) throws Exception {
        LocalServers.start();
        // The file provider keeps its storage roots for the process; an earlier test's roots name another temp folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Context app = RuntimeEnvironment.getApplication();
        // These extras are what the service reads: the source URL, the title, the file name and
        // extension, and a user agent string.
        Intent intent = new Intent(app, ImageDownloadService.class)
                .putExtra("image_url", url).putExtra("image_title", "photo")
                .putExtra("image_name", "photo.png").putExtra("image_extension", "png").putExtra("ua", "test");
        // This creates the service, delivers the intent through onStartCommand with flags 0 and
        // start id 1, and returns the live service instance.
        ImageDownloadService service = Robolectric.buildService(ImageDownloadService.class, intent).create().startCommand(0, 1).get();
        // The URL is already in the shared set when the command returns, which the polling loop
        // below depends on.
        assertTrue(EMTGApplication.downloadingUrls.contains(url));
        // Polling is capped at 200 rounds of 50 ms, about ten seconds, and stops early once the
        // service drops the URL.
        for (int i = 0; i < 200 && EMTGApplication.downloadingUrls.contains(url); i++) {
            Thread.sleep(50);
        }
        // A short pause after removal, followed by idling the main looper, lets notifications and
        // toasts posted to the main thread run before the checks.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // Success and failure must both leave downloadState at 0.
        assertEquals(0, service.downloadState);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void savesTheImageAndSaysSo() throws Exception {
        List<Notification> shown = download("https://sp.fanclub.example/downloadContents/img/photo.png");
        assertEquals(1, shown.size());
        assertTrue(shadowOf(shown.get(0)).getContentTitle().toString().endsWith("Download finished"));
        assertEquals("The image was saved.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDownloadSaysSo() throws Exception {
        // No server, then the site without such an image (404): nothing is saved, the error shows.
        for (String url : new String[] {"https://unreachable.invalid/downloadContents/img/photo.png",
                "https://sp.fanclub.example/downloadContents/img/missing.png"}) {
            List<Notification> shown = download(url);
            assertEquals(1, shown.size());
            // The URL is the assertion message, so a failure names which case broke.
            assertTrue(url, shadowOf(shown.get(0)).getContentTitle().toString().endsWith("Error"));
            assertEquals("The image could not be downloaded.", shadowOf(shown.get(0)).getContentText().toString());
        }
    }
}
