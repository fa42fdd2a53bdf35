/*
 * Downloads one image over HTTP on a background thread, saves it to the shared Pictures folder,
 * and reports progress and outcome through notifications and a toast. A start intent supplies the
 * URL, name, extension, title and user agent. onStart claims the downloadState flag, so a second
 * start while a download is running returns at once. The worker thread fetches the response and
 * lets readResponseHeaders set contentType and possibly imageTitle, then renames the file to match
 * the content type and hands the body to saveImageStream. Its finally block replaces the progress
 * notification with a finished or error notification and resets the state on the main thread.
 */
package jp.co.jalmevel.emtgapp.service;


import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.ServerSettings;
import jp.co.jalmevel.emtgapp.R;

import okhttp3.Credentials;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The public fields are shared by onStart, the worker thread and the main-thread callback. They
 * are rewritten only after onStart has seen downloadState back at idle, so one download's values
 * are not overwritten by the next while it runs.
 */
public class ImageDownloadService extends Service {
    public static final int stateIdle = 0;
    // 0 = idle, 1 = downloading, -1 = failed
    public int downloadState = stateIdle;

    public NotificationManager notificationManager;
    /**
     * Fetched lazily by showDownloadNotification, so notifications can be posted through it
     * without depending on onCreate's manager.
     */
    public NotificationManager channelNotificationManager;
    /**
     * Keeps the title exactly as the intent gave it, because imageTitle may be replaced by header
     * or content-type handling. The finished notification shows this value as its text.
     */
    public String savedTitle;
    /**
     * Stays null when saving fails, and is read by the finally block to build the finished
     * notification.
     */
    public String savedFilePath;
    /**
     * Returned by onBind. LocalBinder declares no members, so a bound client gets only this
     * handle.
     */
    public final LocalBinder binder = new LocalBinder();
    public String imageUrl;
    public String imageName;
    public String imageTitle;
    public String imageExtension;
    public String userAgent;
    /**
     * Starts empty so the isEmpty and indexOf checks work before any Content-Type header has been
     * read.
     */
    public String contentType = "";
    /**
     * Created without a Looper, so it is tied to the thread that creates the service, the main
     * thread. That is why it can show a Toast.
     */
    public final Handler mainHandler = new Handler();

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public final void onDestroy() {
        // cancelAll removes every notification this app has posted, including finished-download
        // notifications that are still showing.
        notificationManager.cancelAll();
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        if (intent != null) {
            // The check and the claim happen under one lock, so two starts arriving together
            // cannot both pass and launch two workers.
            synchronized (this) {
                if (downloadState != stateIdle) {
                    return;
                }
                downloadState = 1;
            }
            imageUrl = intent.getStringExtra("image_url");
            imageName = intent.getStringExtra("image_name");
            imageExtension = intent.getStringExtra("image_extension");
            imageTitle = intent.getStringExtra("image_title");
            savedTitle = intent.getStringExtra("image_title");
            userAgent =  intent.getStringExtra("ua");
            // Added here and removed in the finally block whatever the outcome, so the entry lasts
            // only while this download runs.
            EMTGApplication.downloadingUrls.add(imageUrl);

            String title    = getString(R.string.image_download);
            String filePath = "";
            String text = imageTitle;
            // The same URL hash is used at the end to cancel this progress notification.
            int key = imageUrl.hashCode();

            // An empty filePath makes showDownloadNotification attach no data Uri to the tap
            // intent.
            showDownloadNotification(key, title, filePath,text);

            new Thread(null, new Runnable() {
                @Override
                public void run() {
                    Response response = null;
                    try {
                        String auth = Credentials.basic("BASIC_AUTH_USER", "BASIC_AUTH_PASSWORD");
                        OkHttpClient client = new OkHttpClient.Builder().build();
                        Request request = new Request.Builder()
                                .url(ServerSettings.resolve(imageUrl))
                                .addHeader("User-Agent", userAgent)
                                .addHeader("Authorization", auth)
                                .build();

                        response = client.newCall(request).execute();
                        // A non-2xx status is thrown so the catch marks the download as failed,
                        // the same as a network error.
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected status " + response.code());
                        }
                        readResponseHeaders(response);
                        if (!contentType.isEmpty()) {
                            // Example: contentType "image/png" with imageName "photo.jpg" gives
                            // imageExtension "png", imageTitle "photo" and imageName "photo.png".
                            // A name whose first dot is at index 0, such as ".jpg", is left
                            // unchanged.
                            if (contentType.indexOf("/") > 0 && imageName.indexOf(".") > 0) {
                                imageExtension = contentType.split("/")[1];
                                imageTitle = imageName.split("\\.")[0];
                                imageName = imageTitle + "." + imageExtension;
                            }
                        }
                        InputStream is = response.body().byteStream();
                        ContentResolver resolver = getContentResolver();
                        if ( imageName == null ) {
                            imageName = imageTitle;
                        }
                        // The result is null when copying the body fails, which is then treated
                        // as a failed download.
                        savedFilePath = saveImageStream(resolver, imageName, imageTitle, is);
                        if (savedFilePath == null) {
                            throw new IOException("Failed to save image.");
                        }
                        // Falls back to the text after the last dot, so "a.b.gif" yields "gif". A
                        // name with no dot leaves the extension null and skips the media scan.
                        if ( imageExtension == null ) {
                            String[] array = imageName.split("\\.");
                            if ( array.length > 1 ) {
                                imageExtension = array[array.length-1];
                            }
                        }
                        if (imageExtension != null) {
                            String type = "image/" + imageExtension;
                            // The MIME subtype for JPEG images is "jpeg", so the common "jpg"
                            // extension is mapped to it.
                            if ( imageExtension.equals("jpg") ) {
                                type = "image/jpeg";
                            }
                            // Scanning registers the saved path with the media database so gallery
                            // apps list it. No completion callback is needed.
                            MediaScannerConnection.scanFile(
                                    getApplicationContext(), new String[]{savedFilePath},
                                    new String[]{type},
                                    null);
                        }
                    } catch (Exception e) {
                        // Reached by any exception in the block, including a failed save. The only
                        // effect is the -1 state, which selects the error notification below.
                        synchronized (this) {
                            e.toString();
                            downloadState = -1;
                        }
                    } finally {
                        if (response != null) {
                            // Closing the response releases its connection even when the body was
                            // never read.
                            response.close();
                        }
                        synchronized (this) {
                            String title;
                            String filePath;
                            String text;
                            if (downloadState == -1) {
                                title = getString(R.string.error);
                                filePath = "";
                                text = getString(R.string.ticket_error_loading);
                            } else {
                                title = getString(R.string.download_finish);
                                filePath = savedFilePath;
                                text = savedTitle;
                            }
                            EMTGApplication.downloadingUrls.remove(imageUrl);
                            // Cancels the progress notification posted under the URL hash at the
                            // start.
                            notificationManager.cancel(imageUrl.hashCode());

                            // The toast appears only when the download did not fail. The state
                            // returns to idle on the main thread, and only after that does onStart
                            // accept another download.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (downloadState == 1) {
                                        Toast.makeText(getApplicationContext(), getString(R.string.download_toast), Toast.LENGTH_SHORT).show();
                                    }
                                    synchronized (this) {
                                        downloadState = stateIdle;
                                    }
                                }
                            });
                            // On failure filePath is "", whose hash is 0, so error notifications
                            // share key 0. A success uses the saved path's hash, so each saved
                            // file gets its own notification.
                            if (filePath != null) {
                                int key = filePath.hashCode();
                                showDownloadNotification(key, getString(R.string.image_download_title_prefix) + title, filePath, text);
                            }
                        }
                    }
                }
             }, "ImageDownloadService").start();
        }
    }

    /**
     * Posts or replaces the notification with this key. With a non-empty filePath, tapping it
     * opens the file in a viewer through a FileProvider content Uri typed with the current
     * contentType. FLAG_GRANT_READ_URI_PERMISSION lets that viewer read the Uri.
     */
    public final void showDownloadNotification(int key, String title, String filePath, String text) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (!filePath.equals("")) {
            // getUriForFile only accepts paths under a root configured for this authority; any
            // other path raises an exception.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "jp.equallove.app.fileprovider", file);
            intent.setDataAndType(uri, contentType);
        }
        // Android 12 and later require each PendingIntent to declare its mutability, and
        // FLAG_IMMUTABLE does so here.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent contentIntent = PendingIntent.getActivity(this.getApplicationContext(), 0, intent, flags);
        final String CHANNEL_ID = getString(R.string.notify_download_id);
        final String CHANNEL_NAME = getString(R.string.notify_download);
        final String CHANNEL_DESC = getString(R.string.notify_download_desc);

        if (channelNotificationManager == null) {
            channelNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The channel is created only if it does not exist yet. The system keeps a channel's
        // importance and vibration once it has been created, so changes here reach only new
        // installs.
        NotificationChannel notificationChannel = channelNotificationManager.getNotificationChannel(CHANNEL_ID);
        if (notificationChannel == null) {
            notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(CHANNEL_DESC);
            notificationChannel.enableVibration(true);
            long[] vibrationPattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            notificationChannel.setVibrationPattern(vibrationPattern);
            channelNotificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder
                = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setContentText(text);
        builder.setSmallIcon(R.drawable.ic_notify_icon);
        builder.setContentTitle(title);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        builder.setTicker(title);
        // From Android 8 the channel's vibration pattern applies, while this builder pattern
        // covers earlier versions.
        long[] vibrationPattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
        builder.setVibrate(vibrationPattern);

        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        channelNotificationManager.notify(key, notification);
    }

    /**
     * Scans every response header name once, setting contentType from Content-Type and imageTitle
     * from Content-Disposition. Example: "attachment; filename=cat.png" split on "filename=" gives
     * imageTitle "cat.png". Quotes are kept as sent, so filename="cat.png" keeps its quote marks.
     */
    public void readResponseHeaders(Response response) {
      Headers headers = response.headers();
        for (String name : response.headers().names()) {
          // OkHttp's header(name) returns the last value when a name repeats.
          String value = response.header(name);
          // The content type name is compared ignoring case; the disposition name must match
          // this exact spelling.
          if ("content-type".equalsIgnoreCase(name)) {
              contentType = value;
          }
          if ("Content-Disposition".equals(name)) {
              String[] s = value.split("filename=");
              if (s.length > 1) {
                  System.out.println(s[1]);
                  imageTitle = s[1];
              } else {
                  // No file name given: build one from the current time
                  Calendar calendar = Calendar.getInstance();
                  int year        = calendar.get(Calendar.YEAR);
                  // Calendar months are zero-based, so one is added to get 1 to 12.
                  int month       = calendar.get(Calendar.MONTH) + 1;
                  int day         = calendar.get(Calendar.DAY_OF_MONTH);
                  int hour        = calendar.get(Calendar.HOUR_OF_DAY);
                  int min         = calendar.get(Calendar.MINUTE);
                  int millisecond = calendar.get(Calendar.MILLISECOND);

                  // Each part is zero-padded to a fixed width, so minute 5 becomes "05". There is
                  // no seconds field: the name is year, month, day, hour and minute followed by a
                  // three-digit millisecond.
                  String year_s   = Integer.toString(year);
                  String month_s  = Integer.toString(month);
                  if (month < 10) { month_s   = "0" + month_s; }
                  String day_s    = Integer.toString(day);
                  if (day   < 10) { day_s     = "0" + day_s; }
                  String hour_s   = Integer.toString(hour);
                  if (hour  < 10) { hour_s    = "0" + hour_s; }
                  String min_s    = Integer.toString(min);
                  if (min   < 10) { min_s     = "0" + min_s; }
                  String ms_s     = Integer.toString(millisecond);
                  // Pads the millisecond to three digits, so 7 becomes "007" and 45 becomes "045".
                  if (millisecond < 100) {
                      ms_s     = "0" + ms_s;
                      if (millisecond < 10) {
                          ms_s     = "0" + ms_s;
                      }
                  }
                  // The extension comes from the subtype that contentType holds at this point, if any.
                  imageTitle = year_s + month_s + day_s + hour_s + min_s + ms_s + (contentType.indexOf("/") > 0 ? "." + contentType.split("/")[1] : "");
              }
          }
          System.out.println("name: " + name + " value: " + value);
        }
        System.out.println("contentType: " + contentType + " imageTitle: " + imageTitle);

    }

    /**
     * Copies the stream to a new image file and returns its path, or null if the copy fails. It
     * throws IOException if no MediaStore record can be created, or if the file name would leave
     * the download folder on older versions.
     */
    public String saveImageStream(ContentResolver resolver, String fileName, String title, InputStream is) throws IOException {
        OutputStream os = null;
        String path     = null;
        String folderName = getString(R.string.image_download_folder);
        String subdir;
        // From Android 10 the file is written through MediaStore under RELATIVE_PATH. The returned
        // path is built from the same parts, with the file name read back from the inserted Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            subdir = Environment.DIRECTORY_PICTURES + File.separator + folderName;

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, title);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            // The MIME type is whatever the response's Content-Type header gave, or empty if there
            // was none.
            values.put(MediaStore.Images.Media.MIME_TYPE, contentType);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, subdir);

            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }
            os = resolver.openOutputStream(uri);
            try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(0);
                }
            }
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + subdir + File.separator + fileName;

        } else {
            subdir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + folderName;
            File dir = new File(subdir);
            if (!dir.exists()) {
                // mkdir creates only the last directory level, inside the public Pictures
                // directory.
                dir.mkdir();
            }
            File file = new File(dir, fileName);
            String dirPath = dir.getCanonicalPath() + File.separator;
            // Comparing canonical paths rejects names such as "../x.png" that would resolve
            // outside the download folder.
            if (!file.getCanonicalPath().startsWith(dirPath)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            os = new FileOutputStream(file);
            path = subdir + File.separator + fileName;
        }
        try {
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[4096];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
        } catch (Exception e) {
            // A failure while copying is reported through a null path rather than an exception.
            path = null;
            e.toString();
        } finally {
            try {
                // Both streams are closed here, so callers must not reuse the InputStream they
                // passed in.
                if (os != null) os.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.toString();
            }
        }
        return path;
    }

    /**
     * Has no members, so a bound client receives nothing beyond the binder itself.
     */
    public final class LocalBinder extends Binder {
    }
}
