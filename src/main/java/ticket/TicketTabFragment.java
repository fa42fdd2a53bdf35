package ticket;

import android.net.Uri;
import android.os.Bundle;

import app.listeners.TicketWebFragment;

/**
 * The TICKET tab: the ticket SDK's "my ticket" page. A ticket link that was routed to the tab
 * (preferences "Ticket", key ticket_scheme_url) is opened there first.
 */
public class TicketTabFragment extends TicketWebFragment {
    private static final String MY_TICKET_URI = "myapp:///ticketsdk/myticket/equallove";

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
