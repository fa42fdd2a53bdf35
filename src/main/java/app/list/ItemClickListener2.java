/*
 * Handles a click in one of three ways chosen by kind, casting target and payload to what that
 * branch expects. Kind 0 sends a member's category and detail URL to a NotificationFragment, kind
 * 1 reports an item position to a product listener, and any other kind reports the detail URL of a
 * home list entry for screen tracking.
 */
package app.list;

import android.view.View;

import java.util.ArrayList;

import jp.quatedor.emtgecmodule.view.component.viewholder.ProductInfoViewHolder;

import app.feed.HomeAdapter;
import app.player.VideoListAdapter;

import emtg.viewmodel.MemberMapper;
import emtg.viewmodel.TopListViewModel;

public final class ItemClickListener2 implements View.OnClickListener {
    /**
     * Only 0 and 1 are distinct; every other value falls to the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ItemClickListener2(int i, Object obj, Object obj2) {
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
                CallbackAdapter callbackAdapter = ((CallbackHolder) obj2).callbackAdapter;
                if (callbackAdapter != null) {
                    NotificationFragment outer = (NotificationFragment) callbackAdapter.target;
                    MemberMapper.MemberInfo memberInfo = (MemberMapper.MemberInfo) obj;
                    // Both categoryName and detailUrl must be non-null, otherwise the click does
                    // nothing.
                    if (!(memberInfo.categoryName == null || memberInfo.detailUrl == null)) {
                        outer.handleNotification(memberInfo.categoryName, memberInfo.detailUrl);
                    }
                }
                return;
            case 1:
                ProductInfoViewHolder.ClickListener listener = (ProductInfoViewHolder.ClickListener) obj2;
                if (listener != null) {
                    listener.onItemClick(((ProductInfoViewHolder.Item) obj).getPosition());
                }
                return;
            default:
                VideoListAdapter videoListAdapter = (HomeAdapter) obj2;
                // The payload must be a list whose element at index 2 is a FleetInfo.
                String detailUrl = ((TopListViewModel.FleetInfo) ((ArrayList) obj).get(2)).detailUrl;
                if (detailUrl != null) {
                    videoListAdapter.callback.getOuter().trackScreen(detailUrl);
                }
                return;
        }
    }
}
