package ticket;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.listeners.TicketWebFragment;

/**
 * The TICKET tab: the ticket SDK's "my ticket" page. A ticket link that was routed to the tab
 * (preferences "Ticket", key ticket_scheme_url) is opened there first.
 */
public class TicketTabFragment extends TicketWebFragment {
    private static final String MY_TICKET_URI = "myapp:///ticketsdk/myticket/equallove";

    /**
     * The tab's views as a refresh of the tab reads them (binding.webView); the page views stay in
     * TicketWebFragment's binding.
     */
    public final TabViews binding = new TabViews();

    public final class TabViews {
        /** The web view a web page of the tab is shown in, or null while the ticket list is shown. */
        public WebView getWebView() {
            LinearLayout container = TicketTabFragment.super.binding == null ? null : TicketTabFragment.super.binding.webContainer;
            for (int i = 0; container != null && i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof WebView) {
                    return (WebView) child;
                }
            }
            return null;
        }
    }

    @Override
    public void prepareArguments() {
        Bundle args = new Bundle();
        // Must stay identical to the URI returned by getLaunchUri.
        args.putString("mUri", MY_TICKET_URI);
        setArguments(args);
    }

    @Override
    public String getBasePath() {
        return "https://ticket-portal.example";
    }

    @Override
    public Uri getLaunchUri() {
        return Uri.parse(MY_TICKET_URI);
    }
}
