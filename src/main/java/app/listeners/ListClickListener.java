package app.listeners;

import android.view.View;

import java.util.ArrayList;

import app.feed.HomeAdapter;
import emtg.viewmodel.TopListViewModel;

/**
 * Click on a writer of the HOME writers' row; kind is the writer's slot (here 1, the second), and
 * the payload is the row's writer list. The writer's page opens when it has a link.
 */
public final class ListClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ListClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        HomeAdapter adapter = (HomeAdapter) target;
        String detailUrl = ((TopListViewModel.FleetInfo) ((ArrayList) payload).get(kind)).detailUrl;
        if (detailUrl != null) {
            adapter.callback.getOuter().trackScreen(detailUrl);
        }
    }
}
