/*
 * Ticket tab page built on TicketWebFragment. When its tab comes to the foreground, it queues a
 * DispatchRunnable of kind 1 to run once the fragment is resumed. The page, selection and
 * visibility callbacks do nothing. Launch arguments and the launch URI use the same app-scheme
 * path. The base ticket flow starts only in DEBUG or when the "Ticket" preferences hold no scheme
 * URL.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.dispatch.DispatchRunnable;
import app.navigation.PageCallback;
import app.navigation.PagedFragment;

public class TicketFragment extends TicketWebFragment implements PageCallback, PagedFragment {
    @Override
    public final void onPageShown() {}
    @Override
    public final void onPageSelected(int position) {}
    @Override
    public final void onVisibilityChanged(boolean isForeground) {}
    @Override
    public final void onTabSelectionChanged(boolean isForeground) {
        if(isForeground) {
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
            DispatchRunnable dispatchRunnable = new DispatchRunnable(this, 1);
            // launchWhenResumed suspends until the lifecycle is at least resumed. A foreground
            // switch while paused therefore runs later, and is dropped if the scope ends first.
            lifecycleScope.launchWhenResumed((scope, continuation) -> {
                dispatchRunnable.run();
                return kotlin.Unit.INSTANCE;
            });
        }
    }
    @Override
    public final void startTicketFlow() {
        // The base flow runs only in DEBUG or when no scheme URL is stored; otherwise this
        // method does nothing.
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("Ticket", Context.MODE_PRIVATE);
        String ticketSchemeUrl = sharedPreferences.getString("ticket_scheme_url", "");

        if(DEBUG || ticketSchemeUrl.isEmpty()) {
            super.startTicketFlow();
        }
    }
    @Override
    public final void prepareArguments() {
        Bundle args = new Bundle();
        args.putString("mUri", "myapp:///ticketsdk/myticket/artist");

        setArguments(args);
    }
    @Override
    public final String getBasePath() {
        this.getActivity().getApplicationContext();

        // The base path is a fixed string; the context lookup above does not affect it.
        return "https://ticket-portal.example";
    }
    @Override
    public final Uri getLaunchUri() {
        return Uri.parse("myapp:///ticketsdk/myticket/artist");
    }
}
