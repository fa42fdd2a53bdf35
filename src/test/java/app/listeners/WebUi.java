package app.listeners;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.Collections;
import java.util.Map;
import launcher.StartApp;

/** What the web/menu tests do as a user: find a text on screen, tap it, find a page, follow a link. */
public final class WebUi {
    private WebUi() {
    }

    /** The shown view with this text, or null. */
    public static View text(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text (its clickable row) and lets the app run. */
    public static void tap(Activity a, String label) throws InterruptedException {
        tap(a, a.getWindow().getDecorView(), label);
    }

    /** Taps the text shown inside the given view. */
    public static void tap(Activity a, View root, String label) throws InterruptedException {
        View v = text(root, label);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing to tap: " + label + "\n" + StartApp.describe(a));
        }
        v.performClick();
        StartApp.settle(a);
    }

    /** The visible page of this class, at any depth, or null. */
    public static <T extends Fragment> T page(Activity a, Class<T> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            T found = page(f, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends Fragment> T page(Fragment f, Class<T> type) {
        if (type.isInstance(f) && f.isVisible()) {
            return type.cast(f);
        }
        if (f.isAdded()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                T found = page(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A link the user taps in the page's main frame. */
    public static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
