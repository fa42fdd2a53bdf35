/*
 * Base RecyclerView adapter for paged article lists that puts a header row at adapter position 0
 * ahead of the model items, so item position p reads list index p-1. Both onBindViewHolder
 * overloads send header holders to bindHeader and other holders to bindItem, then animate the row
 * with the type they produce. The header's height and category bar read the owning
 * PagedListFragment's compact flag, selected category and panel. Item holders are created by that
 * fragment and bound by the subclass through bindItemView and handleBind. appendItems,
 * getItemCount and updateVisibleCount all count the extra header row.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.ArrayList;
import java.util.List;

import app.player.ItemModel;
import app.player.VideoListAdapter;
import app.databinding.BaseItemBinding;
import app.databinding.ListHeaderBinding;
import app.logging.Logger2;
import emtg.viewmodel.CategoryInfo;
import emtg.viewmodel.ThumbnailInfo;

import jp.co.jalmevel.emtgapp.R;

/**
 * Several methods cast this adapter to PagedListFragment.PageAdapter to reach the owning fragment
 * through its this$0 field.
 */
public abstract class ArticleAdapter extends VideoListAdapter {
    /**
     * Text that bindHeader puts into the header row's title view.
     */
    public String title;

    /**
     * Binds an item row; the index is already shifted past the header, so it indexes the item list
     * directly.
     */
    public abstract void bindItemView(RecyclerView.ViewHolder viewHolder, int i2);

    /**
     * First chance at a row bound with a payload. Returns true when the row is fully handled here;
     * by default nothing is.
     */
    public boolean handleBind(RecyclerView.ViewHolder viewHolder, int index) {
        return false;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        int itemType;
        if (viewHolder instanceof HeaderViewHolder) {
            this.bindHeader(viewHolder);
            // Header rows animate with type 1 instead of a model type.
            itemType = 1;
        } else {
            // A null payload list sends item rows straight to bindItemView, without trying
            // handleBind.
            itemType = this.bindItem(viewHolder, i2, null);
        }
        this.animateItemIn(viewHolder.itemView, i2, itemType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2, List<Object> list) {
        int itemType;
        if (viewHolder instanceof HeaderViewHolder) {
            this.bindHeader(viewHolder);
            itemType = 1;
        } else {
            // Passing the payload list gives handleBind the first chance, and an empty list falls
            // back to the holder's bind or to bindItemView.
            itemType = this.bindItem(viewHolder, i2, list);
        }
        this.animateItemIn(viewHolder.itemView, i2, itemType);
    }

    @Override
    public final void appendItems(ArrayList<? extends ItemModel> arrayList) {
        // An empty batch changes nothing and sends no notification.
        if (arrayList.isEmpty()) {
            ;
        } else {
            ArrayList itemModelList = this.items;
            int i2 = itemModelList.size();
            int i3 = arrayList.size();
            itemModelList.addAll(arrayList);
            // When items are already shown, the new rows start after the header and the old items;
            // e.g. 5 old and 3 new notify positions 6 to 8.
            if (i2 > 0) {
                // position 0 is the header row
                this.notifyItemRangeInserted(i2 + 1, i3);
            } else {
                // Going from no rows to items plus a header grows the row count by more than the
                // batch, so the whole list is refreshed.
                this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final int getItemCount() {
        ArrayList<? super ItemModel> itemModelList = this.items;
        if (itemModelList.size() == 0) {
            return 0;
        } else {
            // One extra row for the header, e.g. 4 items give 5 rows; an empty list shows no
            // header either.
            return itemModelList.size() + 1;
        }
    }

    @Override
    public final int getItemViewType(int i2) {
        // Position 0 gets the header type that onCreateViewHolder inflates specially; every other
        // position is an item row.
        return (i2 == 0) ? 2020 : 2021;
    }

    @Override
    public final void onPlayStarted(VideoListAdapter.PlayerItem playerItem) {
        if (playerItem == null) {
            return;
        }
        // Player and thumbnail are looked up as siblings under the player view's parent; a missing
        // player, parent or child view ends without changes.
        View playerView = playerItem.playerView;
        View viewGroup;
        if (playerView == null) {
            viewGroup = null;
        } else {
            viewGroup = (ViewGroup) playerView.getParent();
        }
        if (viewGroup == null) {
            return;
        }
        // Hiding the thumbnail and showing the player swaps the still image for playback once it
        // has started.
        View findViewById = viewGroup.findViewById(R.id.thumbnail_image);
        if (findViewById != null) {
            findViewById.setVisibility(View.GONE);
        }
        StyledPlayerView styledPlayerView = (StyledPlayerView) viewGroup.findViewById(R.id.video_player);
        if (styledPlayerView != null) {
            styledPlayerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        // The holder returned by super is not used; the result comes from the branches below.
        super.onCreateViewHolder(viewGroup, i2);
        if (i2 == 2020) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // read only to make sure the binding classes are initialized
            int layoutId = ListHeaderBinding.layoutId;
            DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
            // The header binding is inflated without attaching to the parent, so RecyclerView can
            // add it.
            ListHeaderBinding binding = (ListHeaderBinding) ViewDataBinding.inflateInternal(inflater, 2131624206, viewGroup, false, null);
            return new HeaderViewHolder(binding);
        }
        // Item rows are created by the owning fragment.
        return ((PagedListFragment.PageAdapter) this).this$0.onCreateViewHolder(viewGroup);
    }

    @Override
    public final void updateVisibleCount() {
        int i2 = this.getItemCount();
        // With no rows, visibleItemCount keeps its previous value; a null container also returns
        // before the count is reset.
        if (i2 == 0) {
            ;
        } else {
            View view = this.container;
            if (view == null) {
                return;
            }
            int i3 = view.getHeight();
            this.visibleItemCount = 0;
            int i4 = this.items.size() + 1;
            int i5 = 0;
            int i6 = 0;
            // Adds row heights from the header down and counts each row, stopping after the first
            // row whose running total reaches the container height. E.g. container 1000, header
            // 200, items 300 each: totals 200, 500, 800, 1100, so the count is 4. If all rows fit,
            // every row is counted.
            while (i5 < i4) {
                int dimensionPixelSize;
                if (i5 == 0) {
                    PagedListFragment pagedListFragment = ((PagedListFragment.PageAdapter) this).this$0;
                    // Header height uses the same compact or normal choice as bindHeader, so the
                    // estimate matches the bound layout.
                    dimensionPixelSize = pagedListFragment.getResources().getDimensionPixelSize((pagedListFragment.compactHeader) ? 2131166160 : 2131166159);
                } else {
                    dimensionPixelSize = this.calcItemHeight(this.getItem(i5 - 1));
                }
                i6 += dimensionPixelSize;
                ++this.visibleItemCount;
                if (i6 < i3) {
                    ++i5;
                } else {
                    return;
                }
            }
        }
    }

    public final void bindHeader(RecyclerView.ViewHolder obj) {
        PagedListFragment pagedListFragment;

        ViewGroup.LayoutParams viewGroupLayoutParams = obj.itemView.getLayoutParams();

        pagedListFragment = ((PagedListFragment.PageAdapter) this).this$0;
        int cond = pagedListFragment.compactHeader ? 2131166160 : 2131166159;
        // Height is reset on every bind, so it follows the fragment's current compact flag.
        viewGroupLayoutParams.height = pagedListFragment.getResources().getDimensionPixelSize(cond);

        HeaderViewHolder holder9 = (HeaderViewHolder) obj;
        ListHeaderBinding binding = holder9.binding;

        TextView textView = binding.headerTitle;
        ArticleAdapter outerAdapter = ArticleAdapter.this;
        String string3 = outerAdapter.title;
        textView.setText(string3);

        pagedListFragment = ((PagedListFragment.PageAdapter) outerAdapter).this$0;

        boolean boolCompactHeader = pagedListFragment.compactHeader;
        // The category bar is set up only in compact mode; otherwise its views are left as they
        // were.
        if (boolCompactHeader) {
            BaseItemBinding baseItemBinding = binding.categoryBar;

            ProductClickDispatcher dispatcher = new ProductClickDispatcher(pagedListFragment, 0);
            baseItemBinding.containerLayout.setOnClickListener(dispatcher);

            // Default label; it is replaced by the selected category's name only when the index is
            // above 0 and inside the categories list, so index 0 or an out-of-range index keeps
            // this text.
            String string = pagedListFragment.getString(2132017411);

            int selectedCategoryIndex = pagedListFragment.selectedCategoryIndex;
            if (selectedCategoryIndex > 0) {
                ArrayList categories = pagedListFragment.categories;
                if (categories.size() > pagedListFragment.selectedCategoryIndex) {
                    int iIndex = pagedListFragment.selectedCategoryIndex;
                    CategoryInfo categoryInfo = (CategoryInfo) categories.get(iIndex);
                    string = categoryInfo.name;
                }
            }
            TextView textView5 = baseItemBinding.titleText;
            textView5.setText(string);

            View rv = pagedListFragment.panel;
            int cond2 = R.drawable.slide_btn_down_normal2;
            // Visibility 0 is View.VISIBLE: an open panel shows the down arrow, a hidden or
            // missing panel shows the up arrow.
            if (rv == null || rv.getVisibility() != 0) {
                cond2 = R.drawable.slide_btn_up_normal2;
            }
            baseItemBinding.iconView.setImageResource(cond2);
        }
    }

    public final int bindItem(RecyclerView.ViewHolder viewHolder, int i2, List<Object> list) {
        // Adapter position minus the header row gives the item index, e.g. position 3 reads item
        // 2.
        int index = i2 - 1;
        ItemModel itemModel = this.getItem(index);
        int height = this.calcItemHeight(itemModel);
        // Row height comes from the model before any binding, the same heights updateVisibleCount
        // adds up.
        viewHolder.itemView.getLayoutParams().height = height;
        if (list != null) {
            ArticleAdapter adapter = (PagedListFragment.PageAdapter) this;
            // A true from handleBind means the subclass bound the row itself and nothing else
            // runs.
            if (!adapter.handleBind(viewHolder, index)) {
                // An empty payload list means a full bind: binding holders get bind with the
                // item's data, other holders go to bindItemView. Non-empty payloads are only
                // logged.
                if (list.size() == 0) {
                    if (viewHolder instanceof BindingViewHolder) {
                        BindingViewHolder holder = (BindingViewHolder) viewHolder;
                        ThumbnailInfo data = adapter.getItem(index).data;
                        holder.bind(index, holder.binding, data);
                    } else {
                        adapter.bindItemView(viewHolder, index);
                    }
                } else {
                    Logger2.INSTANCE.e("derrived classes must override this method", new Object[0]);
                }
            }
        } else {
            this.bindItemView(viewHolder, index);
        }
        // The model's type is handed back for animateItemIn.
        return itemModel.getType();
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so bindHeader can reach the title and category bar views.
         */
        public final ListHeaderBinding binding;

        public HeaderViewHolder(ListHeaderBinding headerBinding) {
            super(headerBinding.getRoot());
            this.binding = headerBinding;
        }
    }

    public ArticleAdapter(Context context, LayoutInflater layoutInflater) {
        super(context, layoutInflater);
    }
}
