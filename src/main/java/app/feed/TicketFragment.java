package app.feed;

import androidx.fragment.app.Fragment;

/**
 * Screen that shows the ticket carousel. Its enter transition waits for the image of the ticket at
 * currentPosition.
 */
public class TicketFragment extends Fragment {
    public int currentPosition;
}
