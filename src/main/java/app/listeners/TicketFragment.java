package app.listeners;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import app.common.LaunchBlock;
import app.coroutines.CoroutineLauncher;
import app.dispatch.DispatchRunnable;
import app.lifecycle.LifecycleScopes;
import app.navigation.PageCallback;
import app.navigation.PagedFragment;

public class TicketFragment extends TicketWebFragment implements PageCallback, PagedFragment {
    @Override
    public final void onPageReselected() {}
    @Override
    public final void onPageSelected() {}
    @Override
    public final void onVisibilityChanged(boolean isForeground) {}
    @Override
    public final void onForegroundChanged(boolean isForeground) {
        // Runs only when the fragment becomes foreground; the launch is tied to this fragment's
        // lifecycle scope.
        if(isForeground) {
            androidx.lifecycle.s lifecycleScope = LifecycleScopes.scopeOf(this);
            DispatchRunnable dispatchRunnable = new DispatchRunnable(this, 1);
            LaunchBlock launchBlock = new LaunchBlock(dispatchRunnable, null);
            CoroutineLauncher.launch(lifecycleScope, null, new androidx.lifecycle.p_2(lifecycleScope, launchBlock, null), 3);
        }
    }
    @Override
    public final void startTicketFlow() {
        // Mode 0 is MODE_PRIVATE. The base flow runs only in DEBUG or when no scheme URL is
        // stored; otherwise this method does nothing.
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("Ticket", 0);
        String ticketSchemeUrl = sharedPreferences.getString("ticket_scheme_url", "");

        if(DEBUG || ticketSchemeUrl.isEmpty()) {
            super.startTicketFlow();
        }
    }
    @Override
    public final void setDefaultArguments() {
        Bundle args = new Bundle();
        // Must stay identical to the URI returned by getLaunchUri.
        args.putString("mUri", "myapp:///ticketsdk/myticket/artist");

        setArguments(args);
    }
    @Override
    public final String getBasePath() {
        this.getActivity().getApplicationContext();

        return "https://ticket-portal.example";
    }
    @Override
    public final Uri getLaunchUri() {
        return Uri.parse("myapp:///ticketsdk/myticket/artist");
    }
}
