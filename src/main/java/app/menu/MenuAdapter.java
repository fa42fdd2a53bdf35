/*
 * RecyclerView adapter for the menu grid in which each MenuRow's layoutType is its view type:
 * layoutOf turns it into a layout, and RowHolder looks up whichever label, image and badge views
 * that layout has. Binding gives rows with a custom weight a height, fills the views that exist
 * from the row's title or its MenuInfo, and picks a click listener from the row's id and info. The
 * optional ItemEventListener receives footer clicks and is told after each bind. Items are read
 * from the public items list.
 */
package app.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.core.ItemEventListener;
import app.player.ItemModel;
import emtg.viewmodel.MenuViewModel;
import jp.co.jalmevel.emtgapp.R;

/**
 * Grid of the menu screen. Each row's layout type picks its cell: 2/3 main tiles, 5/6 members-only
 * tiles, 7/8 text rows, 10/11 footer links, anything else a spacer. A row with a custom weight is
 * that fraction of the screen width high.
 */
public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.RowHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    public int columns = 1;
    public ItemEventListener listener;
    public List<ItemModel> items = new ArrayList<>();

    public MenuAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    /** Shows the given list; the adapter keeps the list itself, so later changes show after a refresh. */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ItemModel getItem(int position) {
        return items.get(position);
    }

    /** A footer link was tapped. */
    public void onPositionClicked(int position) {
        // The position is bounds-checked because it was captured at bind time and can outlive the
        // list it came from; for example, position 5 after setItems with 3 rows does nothing.
        if (listener != null && position < items.size() && items.get(position) instanceof MenuRow) {
            listener.onActionClicked(((MenuRow) items.get(position)).itemId);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ItemModel item = getItem(position);
        // Items that are not MenuRows get 4, which layoutOf sends to the divider layout through
        // its default case.
        return item instanceof MenuRow ? ((MenuRow) item).layoutType : 4;
    }

    /**
     * The view type doubles as the layout key; for example, 7 gives the left text-row layout,
     * while 1, 4 or 9 fall to the divider.
     */
    public static int layoutOf(int layoutType) {
        switch (layoutType) {
            case 2:
                return R.layout.menu_list_main_item_left_layout;
            case 3:
                return R.layout.menu_list_main_item_right_layout;
            case 5:
                return R.layout.menu_list_member_item_left_layout;
            case 6:
                return R.layout.menu_list_member_item_right_layout;
            case 7:
                return R.layout.menu_list_other_item_left_layout;
            case 8:
                return R.layout.menu_list_other_item_right_layout;
            case 10:
                return R.layout.menu_list_link_item_left_layout;
            case 11:
                return R.layout.menu_list_link_item_right_layout;
            default:
                return R.layout.menu_list_divider_layout;
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(inflater.inflate(layoutOf(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ItemModel model = getItem(position);
        View view = holder.itemView;
        // Applied before the MenuRow check, so spacer rows are sized too; for example, a 1080 px
        // wide screen and a weight of 0.25 give a 270 px high row, with the cast truncating any
        // fraction.
        if (model.hasCustomWeight()) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) (context.getResources().getDisplayMetrics().widthPixels * model.getWeight());
            view.setLayoutParams(params);
        }
        if (!(model instanceof MenuRow)) {
            return;
        }
        MenuRow row = (MenuRow) model;
        MenuViewModel.MenuInfo info = row.item;
        // The title's text wins over the info's name; when both are absent, the label is set to
        // null, which shows as empty text.
        String label = row.title != null ? row.title.text : info != null ? info.name : null;
        if (holder.label != null) {
            holder.label.setText(label);
        }
        if (holder.image != null) {
            String thumbnail = info != null ? info.getThumbnail() : null;
            // On an empty thumbnail, clearing through Glide cancels any load still pending for
            // this recycled view, so the previous row's picture cannot appear late.
            if (!TextUtils.isEmpty(thumbnail)) {
                Glide.with(context).load(thumbnail).into(holder.image);
            } else {
                Glide.with(context).clear(holder.image);
                holder.image.setImageDrawable(null);
            }
        }
        if (holder.badge != null) {
            holder.badge.setVisibility(info != null && info.newFlag ? View.VISIBLE : View.GONE);
        }
        // A row is clickable only with an itemId above 0; rows that also have info pass its
        // membersOnly flag, and rows without info are handled by position.
        if (info != null && row.itemId > 0) {
            view.setOnClickListener(new ItemClickListener(this, row.itemId, info.membersOnly));
        } else if (row.itemId > 0) {
            view.setOnClickListener(new PositionClickListener(this, position));
        } else {
            // Holders are recycled, so a row without an id must drop the listener left by the row
            // bound here before.
            view.setOnClickListener(null);
        }
        if (listener != null) {
            // Called after all binding, so the listener sees the finished view.
            listener.onItemBound(position, view);
        }
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final ImageView image;
        public final ImageView badge;

        public RowHolder(View itemView) {
            super(itemView);
            TextView text = itemView.findViewById(R.id.menu_item_text);
            // Layouts name their text view with one of two ids; the second is tried when the first
            // is absent.
            this.label = text != null ? text : (TextView) itemView.findViewById(R.id.menu_item_label);
            this.image = itemView.findViewById(R.id.menu_item_image);
            // Each of these is null when the layout lacks that view, which is why binding checks
            // each one before use.
            this.badge = itemView.findViewById(R.id.menu_item_badge);
        }
    }
}
