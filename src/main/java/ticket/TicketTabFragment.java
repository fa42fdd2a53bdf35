package ticket;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.listeners.TicketFragment;

/**
 * The TICKET tab: the ticket SDK's "my ticket" page, TicketFragment. A ticket link that was routed
 * to the tab (preferences "Ticket", key ticket_scheme_url) is opened there first.
 */
public class TicketTabFragment extends TicketFragment {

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
}
