/*
 * Handles a click in one of four ways chosen by kind, casting target and payload for that branch.
 * Kind 0 tracks a movie's detail URL through its holder's fragment, kind 1 reports a selected item
 * position, kind 2 passes a Dialog, an AlertDialog and the clicked view to Dialog.B, and any other
 * kind tracks the detail URL of a home list entry.
 */
package app.list;

import android.view.View;

import java.util.ArrayList;

import jp.quatedor.emtgecmodule.view.component.viewholder.SelectTypeItemViewHolder;
import jp.soltara.tixpluslib.ticket.Dialog;

import app.player.BaseListFragment;
import app.player.VideoListAdapter;
import app.feed.HomeAdapter;

import emtg.viewmodel.MovieListViewModel;
import emtg.viewmodel.TopListViewModel;

public final class SelectClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public SelectClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                ContentListFragment.ContentViewHolder contentViewHolder = (ContentListFragment.ContentViewHolder) obj2;
                BaseListFragment outer = contentViewHolder.getOuter();
                MovieListViewModel.MovieInfo movieInfo = (MovieListViewModel.MovieInfo) obj;
                // A null movie skips tracking, but a null detailUrl is still passed to
                // trackScreen.
                if (movieInfo != null) {
                    outer.trackScreen(movieInfo.detailUrl);
                }
                return;
            case 1:
                SelectTypeItemViewHolder.ClickListener listener = (SelectTypeItemViewHolder.ClickListener) obj2;
                if (listener != null) {
                    listener.onSelect(((SelectTypeItemViewHolder.Item) obj).getPosition());
                }
                return;
            case 2:
                Dialog.B((Dialog) obj2, (androidx.appcompat.app.AlertDialog) obj, view);
                return;
            default:
                VideoListAdapter videoListAdapter = (HomeAdapter) obj2;
                // The payload list's element at index 3 must be a FleetInfo, and its URL is
                // tracked only when non-null.
                String detailUrl = ((TopListViewModel.FleetInfo) ((ArrayList) obj).get(3)).detailUrl;
                if (detailUrl != null) {
                    videoListAdapter.callback.getOuter().trackScreen(detailUrl);
                }
                return;
        }
    }
}
