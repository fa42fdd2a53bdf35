package jp.soltara.tixpluslib;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import launcher.StartApp;
import localserver.LocalServers;
import localserver.TicketApi;
import org.robolectric.shadows.ShadowDialog;

/** The ticket tests' way in: the TICKET tab of the started app, and what a user sees and taps there. */
final class TicketScreen {
    final Activity activity;
    final TicketApi server;

    private TicketScreen(Activity activity, TicketApi server) {
        this.activity = activity;
        this.server = server;
    }

    /** Starts the app signed in to the ticket SDK as user (of stubs/data/ticket) and taps the TICKET tab. */
    static TicketScreen open(String user) throws Exception {
        LocalServers.start();
        TicketApi server = LocalServers.get("api.ticketing.example");
        server.reset();
        // One sheet at a time is the process's rule; each test is a new process.
        java.lang.reflect.Field sheet = jp.soltara.tixpluslib.ticket.BaseBottomSheet.class.getDeclaredField("isCreated");
        sheet.setAccessible(true);
        sheet.setBoolean(null, false);
        System.setProperty("app.ticket.user", user);
        Activity activity;
        try {
            activity = StartApp.launch("", "push", false);
        } finally {
            System.clearProperty("app.ticket.user");
        }
        StartApp.tapTab(activity, "TICKET");
        return new TicketScreen(activity, server);
    }

    /** The shown text view whose text contains text (the window, then the open dialogs and sheets), or null. */
    TextView find(String text) {
        for (View root : roots()) {
            TextView found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    boolean shows(String text) {
        return find(text) != null;
    }

    /** The nth shown view with the id name (e.g. "gate_pass_cell_name"), in the window or a dialog/sheet. */
    View view(String idName, int nth) {
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            collect(root, activity.getResources().getIdentifier(idName, "id", activity.getPackageName()), found);
        }
        if (found.size() <= nth) {
            throw new AssertionError("no #" + idName + "[" + nth + "] on the screen:\n" + this);
        }
        return found.get(nth);
    }

    /** The shown fragment of the class (at any depth), or null. */
    <T> T fragment(Class<T> type) {
        java.util.ArrayDeque<androidx.fragment.app.Fragment> todo = new java.util.ArrayDeque<>(
                ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            androidx.fragment.app.Fragment f = todo.poll();
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                todo.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    /** Taps the nth view with the id name and lets the app settle. */
    void tapId(String idName, int nth) throws InterruptedException {
        tap(view(idName, nth));
    }

    /** Taps the text, or the clickable row or button around it, and lets the app settle. */
    void tap(String text) throws InterruptedException {
        View view = find(text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the screen:\n" + this);
        }
        tap(view);
    }

    private void tap(View view) throws InterruptedException {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Types text into the passcode field of the open dialog. */
    void typePasscode(String text) {
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(android.R.id.custom);
        ((TextView) ((ViewGroup) custom.getChildAt(0)).getChildAt(0)).setText(text);
    }

    /** The app goes to the background and comes back (the activity stops and resumes). */
    void leaveAndReturn() throws InterruptedException {
        StartApp.resume(activity);
    }

    /** The app's process ends: the activity is destroyed, so nothing of it listens on (the next test is a new start). */
    void close() throws InterruptedException {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnDestroy(activity);
        settle();
    }

    void settle() throws InterruptedException {
        StartApp.settle(activity);
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private static void collect(View view, int id, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(StartApp.describe(activity));
        for (View root : roots()) {
            if (root != activity.getWindow().getDecorView()) {
                out.append("dialog/sheet:\n");
                texts(root, out);
            }
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  \"").append(((TextView) view).getText()).append("\"\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
