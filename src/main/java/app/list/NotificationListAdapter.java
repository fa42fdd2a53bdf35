/*
 * Extends VideoListAdapter and chooses, per position, between a header layout and a member card
 * layout, depending on whether the item is a DataItem that carries member data. Every holder is a
 * CallbackHolder given the current title value. Binding a member row sets the row height, fills
 * the category, title, date and thumbnail, and attaches a click listener for that member. Every
 * DataItem row, header or member, then gets the parent's entry animation.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.ItemModel;
import app.player.VideoListAdapter;
import emtg.viewmodel.MemberMapper;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.utils.ImageLoader;
import util.CalendarDateUtils;

/**
 * The member list: a header row (a DataItem without member) and one card per member content with
 * its picture, category, title and date. A tap on a card opens that content.
 */
public final class NotificationListAdapter extends VideoListAdapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_MEMBER = 1;

    /** The route back to the list's fragment, handed to every row. */
    public CallbackAdapter title;

    public NotificationListAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    @Override
    public int getItemViewType(int position) {
        ItemModel item = getItem(position);
        // Anything that is not a DataItem, or is a DataItem whose itemData is null, counts as a
        // header; for example, a plain ItemModel at position 0 gives TYPE_HEADER.
        return (item instanceof DataItem && ((DataItem) item).itemData != null) ? TYPE_MEMBER : TYPE_HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's result is not used; the returned holder always comes from the two layouts
        // below.
        super.onCreateViewHolder(parent, viewType);
        int layoutId = viewType == TYPE_MEMBER ? R.layout.member_list_item : R.layout.member_list_header;
        // title is read when the holder is created, so assigning it after holders exist does not
        // reach those holders.
        return new CallbackHolder(inflater.inflate(layoutId, parent, false), title);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemModel item = getItem(position);
        // Items that are not DataItems get no binding and no entry animation.
        if (!(item instanceof DataItem)) {
            return;
        }
        MemberMapper.MemberInfo member = ((DataItem) item).itemData;
        View view = holder.itemView;
        if (member != null) {
            // The height comes from the parent's calcItemHeight for this item.
            view.getLayoutParams().height = calcItemHeight(item);
            ((TextView) view.findViewById(R.id.member_category_text)).setText(member.categoryName);
            ((TextView) view.findViewById(R.id.member_title_text)).setText(member.title);
            CalendarDateUtils.setDate((TextView) view.findViewById(R.id.member_date_text), member.startTime);
            ImageLoader.load((ImageView) view.findViewById(R.id.thumbnail_image), member.getThumbnail(), R.drawable.video_place_holder_13);
            // A new listener is made on every bind, so a recycled view opens the member it
            // currently shows.
            view.setOnClickListener(new ItemClickListener2(0, holder, member));
        }
        // Runs for header DataItems too, passing the item's own type.
        animateItemIn(view, position, item.getType());
    }
}
