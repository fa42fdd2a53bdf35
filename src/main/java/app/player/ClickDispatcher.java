/*
 * Routes a click to one of three actions chosen by kind. Kind 0 slides a panel up out of view.
 * Kind 1 passes the first fleet entry's detail URL to the outer screen-tracking call. Any other
 * kind asks the event list owner's fragment to open an event in the calendar. target and data must
 * hold the types that kind casts them to.
 */
package app.player;

import android.view.View;

import java.util.ArrayList;

import app.feed.EventListAdapter;
import app.feed.HomeAdapter;
import jp.co.jalmevel.emtgapp.model.MyEventModel;
import emtg.viewmodel.TopListViewModel;

public final class ClickDispatcher implements View.OnClickListener {
    //0: パネルを閉じる、1: 先頭項目のURLで検索、それ以外: イベント選択
    public final int kind;

    public final Object target;
    public final Object data;

    public ClickDispatcher(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final View panel = (View) data;
                // Translating by the negative measured height lifts the panel fully above its
                // resting place over 400 ms.
                panel.animate().translationY(-panel.getMeasuredHeight()).setDuration(400).start();
                return;
            }
            case 1: {
                // The list must be non-empty, because get(0) throws on an empty list.
                final ArrayList<TopListViewModel.FleetInfo> data_ = (ArrayList) data;
                String s = data_.get(0).detailUrl;
                if (s != null) {
                    ((HomeAdapter)target).callback.getOuter().trackScreen(s);
                }

                return;
            }
            default: {
                final EventListAdapter.EventViewHolder caller = (EventListAdapter.EventViewHolder) target;
                // When the owner has no callback2 set, the click does nothing.
                final var cb = caller.owner.callback2;
                if (cb != null) {
                    MyEventModel model = (MyEventModel) data;
                    cb.fragment.openInCalendar(model);
                }
                return;
            }
        }


    }
}
