/*
 * Row model for a member, with a fixed height ratio and its list position; the member may be null.
 */
package app.list;

import app.player.ItemModel;
import emtg.viewmodel.MemberMapper;

public final class DataItem extends ItemModel {
    public final MemberMapper.MemberInfo itemData;

    public DataItem(MemberMapper.MemberInfo member, int i) {
        this.itemData = member;
        heightRatio = 0.55833334f;
        position = i;
    }
}
