package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;
import java.util.Map;
import localserver.LocalServer;
import localserver.LocalServers;
import localserver.TicketApi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command's host: starts the local server replacements, launches the app through the
 * manifest's launcher intent under Robolectric, lets start-up run, then prints the screen and writes a
 * PNG of the window. Run by scripts/start (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    private static ActivityController<? extends Activity> controller;

    @Test
    public void start() throws Exception {
        Activity activity = launch(System.getProperty("app.url", ""), System.getProperty("app.mode", "push"),
                Boolean.parseBoolean(System.getProperty("app.first", "false")));
        if (Boolean.parseBoolean(System.getProperty("app.resume", "false"))) {
            resume(activity);
        }
        String tab = System.getProperty("app.tab", "");
        if (!tab.isEmpty()) {
            tapTab(activity, tab);
        }
        System.out.println(describe(activity));
        for (Map.Entry<String, LocalServer> server : LocalServers.start().entrySet()) {
            for (LocalServer.Request request : server.getValue().received) {
                System.out.println("request: " + server.getKey() + " " + request);
            }
        }
        screenshot(activity, System.getProperty("app.png", "target/screen.png"));
    }

    /** Starts the servers, then the launcher activity with the URL as the push extra or as a link. */
    public static Activity launch(String url, String mode, boolean firstLaunch) throws Exception {
        LocalServers.start();
        // The host provides the face SDK's native library (its functions are the stand-ins in
        // stubs/); the application, created lazily by the next line, then starts the SDK with it.
        com.facebook.soloader.SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        // As Android does at the start of the process: the manifest's content providers.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        // The device's calendar, which Robolectric lacks: the stand-in in stubs/ with its events.
        Robolectric.buildContentProvider(devicecalendar.DeviceCalendarProvider.class).create("com.android.calendar");
        if (!firstLaunch) {
            // What the app stores once the walkthrough has been seen and the coach mark closed.
            new EmtgRepository(app).setFirstLaunch();
            new EmtgRepository(app).setCoachViewDisplayFlag(false);
            // What the ticket site hands the ticket SDK at sign-in: the session of a user of the ticket server's data.
            SharedPreferences.Editor ticket = app.getSharedPreferences("EmtgPreferences", 0).edit();
            LocalServers.<TicketApi>get("api.ticketing.example").session(System.getProperty("app.ticket.user", "1001")).forEach(ticket::putString);
            ticket.commit();
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!url.isEmpty()) {
            if (mode.equals("link")) {
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
            } else {
                intent.putExtra("equallove_niotif_url", url);
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        settle(activity);
        return activity;
    }

    /** The user leaves the app and comes back to it (pause, stop, restart, start, resume). */
    public static void resume(Activity activity) throws InterruptedException {
        if (controller.get() != activity) {
            throw new IllegalArgumentException("not the launched activity");
        }
        controller.pause().stop().restart().start().resume();
        settle(activity);
    }

    /**
     * Runs the main looper, with the clock, until the background work has had time to finish;
     * answers each permission request as a user would (allow, or deny with app.permissions=deny).
     */
    public static void settle(Activity activity) throws InterruptedException {
        boolean allow = !"deny".equals(System.getProperty("app.permissions"));
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent request = shadowOf(activity).peekNextStartedActivityForResult() == null ? null
                    : shadowOf(activity).peekNextStartedActivityForResult().intent;
            if (request != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction())) {
                shadowOf(activity).getNextStartedActivityForResult();
                Intent started = shadowOf(activity).peekNextStartedActivity();
                if (started != null && request.getAction().equals(started.getAction())) {
                    shadowOf(activity).getNextStartedActivity();
                }
                String[] permissions = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                int[] results = new int[permissions.length];
                Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (allow) {
                    shadowOf(activity.getApplication()).grantPermissions(permissions);
                }
                System.out.println("permissions " + (allow ? "allowed: " : "denied: ") + Arrays.toString(permissions));
                shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
            }
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && controller != null && controller.get() == activity && next.getComponent() != null
                    && next.getComponent().getClassName().equals(activity.getClass().getName())) {
                // As Android does for the running single-task activity: the intent goes to onNewIntent.
                shadowOf(activity).getNextStartedActivity();
                controller.newIntent(next);
            }
            Thread.sleep(20);
        }
    }

    /** Taps the bottom bar's item for a tab (HOME, NF, MY_PAGE, MENU, TICKET, SHOP). */
    public static void tapTab(Activity activity, String tab) throws InterruptedException {
        String name = "navigation_" + tab.toLowerCase(java.util.Locale.ROOT).replace("nf", "news");
        View item = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
        if (item == null) {
            // A tab without a button on the bar (SHOP) is reached from the menu, by its item.
            tapTab(activity, "MENU");
            tapText(activity, tab);
            return;
        }
        item.performClick();
        settle(activity);
    }

    /** Taps the shown text (where its view, or the nearest view around it, takes taps). */
    public static void tapText(Activity activity, String text) throws InterruptedException {
        View item = findText(activity.getWindow().getDecorView(), text);
        if (item == null) {
            throw new IllegalArgumentException("no text shown: " + text);
        }
        while (!item.hasOnClickListeners() && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        item.performClick();
        settle(activity);
    }

    /** The shown text view whose text is the given one, or null. */
    public static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("activity: ").append(activity.getClass().getName()).append('\n');
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                fragments(f, "  ", out);
            }
        }
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            out.append("dialog:\n");
            views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        }
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            out.append("started: ").append(next).append('\n');
        }
        out.append("screen:\n");
        views(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void fragments(Fragment f, String indent, StringBuilder out) {
        out.append(indent).append(f.getClass().getName()).append(f.isVisible() ? " (visible)" : " (hidden)").append('\n');
        if (f.isAdded()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                fragments(child, indent + "  ", out);
            }
        }
    }

    private static void views(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        String id = v.getId() != View.NO_ID && v.getId() > 0 ? name(v) : "";
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(id).append(" \"").append(((TextView) v).getText()).append("\"\n");
        } else if (v instanceof WebView) {
            out.append("  ").append(id).append(" web: ").append(shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String name(View v) {
        try {
            return "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(v.getId());
        }
    }

    public static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // A showing dialog is a window of its own: drawn over the activity's, centred, on the dim.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            if ((attributes.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(255 * attributes.dimAmount), 0, 0, 0));
            }
            View decor = dialog.getWindow().getDecorView();
            if (decor.getWidth() == 0) {
                decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
            }
            canvas.translate((w - decor.getWidth()) / 2f, (h - decor.getHeight()) / 2f);
            decor.draw(canvas);
        }
        try (FileOutputStream o = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("png: " + path);
    }
}
