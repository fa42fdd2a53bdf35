/*
 * Binds home-screen list rows to layouts chosen by item kind. getItemViewType maps each TopItem's
 * layoutKind to a view type, onCreateViewHolder turns that type into a layout resource through
 * resourceFor and keeps both in an ItemLayoutType, and onBindViewHolder and onViewRecycled recover
 * the kind from the holder with kindOf and switch on its ordinal. Several ordinals end in
 * bindItemView, which sizes the row, picks a placeholder and loads the thumbnail, while ordinals
 * 2, 7 and 8 have their own binding and autoplay video rows create and start a player. Recycling
 * clears loaded images and releases players so reused views start blank.
 */
package app.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.ArrayList;

import app.list.ItemClickListener2;
import app.list.SelectClickListener;
import app.listeners.DispatchClickListener;
import app.listeners.ListClickListener;
import app.listeners.NavigationClickListener;
import app.player.ClickDispatcher;
import app.player.ItemModel;
import app.player.VideoListAdapter;
import emtg.viewmodel.TopListViewModel;
import jp.co.jalmevel.emtgapp.utils.ImageLoader;
import jp.co.jalmevel.emtgapp.views.custom.HomeItemIconView;
import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;

public final class HomeAdapter extends VideoListAdapter {
    /** The page that shows this list. */
    public HomeFragment holder;

    public HomeAdapter(Context context, LayoutInflater layoutInflater) {
        super(context, layoutInflater);
    }

    // Layout resource for the item kind whose view type matches
    private static int resourceFor(int viewType) {
        // Scans kinds in ItemKinds.values(10) order and returns the layout of the first kind whose
        // view type equals viewType; when none matches, the loop ends and the kind-10 layout is
        // used as the fallback.
        for (int kind : ItemKinds.values(10)) {
            if (ItemKinds.viewType(kind) != viewType) {
                continue;
            }
            switch (kind) {
                // Kinds 1 and 5 share one layout resource.
                case 1:
                case 5:
                    return 2131624103;
                case 2: return 2131624099;
                case 3: return 2131624100;
                case 4: return 2131624104;
                case 6: return 2131624101;
                case 7: return 2131624096;
                case 8: return 2131624205;
                case 9: return 2131624097;
                case 10: return 2131624012;
                default: throw null;
            }
        }
        return 2131624012;
    }

    // Item kind whose view type matches the holder's, 10 when none does
    private static int kindOf(ItemViewHolder itemViewHolder) {
        // Starts at 10 so a holder whose stored type matches no kind is treated as kind 10, the
        // same kind whose layout resourceFor falls back to.
        int kind = 10;
        for (int candidate : ItemKinds.values(10)) {
            // The holder's size is the ItemLayoutType built in onCreateViewHolder from the view
            // type; its width field is what gets compared against each kind's view type.
            if (ItemKinds.viewType(candidate) == itemViewHolder.size.width) {
                kind = candidate;
                break;
            }
        }
        return kind;
    }

    @Override
    public final void appendItems(ArrayList<? extends ItemModel> itemList) {
        // The count is read before super.appendItems so it reflects the old list; only the first
        // batch into an empty list triggers updateVisibleCount, and later appends keep the
        // existing count.
        int originalSize = this.items.size();
        super.appendItems(itemList);
        if (originalSize == 0) {
            this.updateVisibleCount();
        }
    }

    @Override
    public final int getVisibleItemCount() {
        // Returns the cached value last computed by updateVisibleCount, not the current number of
        // items.
        return this.visibleItemCount;
    }

    @Override
    public final void replaceItems(ArrayList<? extends ItemModel> itemList) {
        super.replaceItems(itemList);
        // A full replacement always recalculates the visible count.
        this.updateVisibleCount();
    }

    @Override
    public final int getItemViewType(int n) {
        // The size check comes first so getItem is never reached on an empty list; any item that
        // is not a TopItem gets view type -1.
        if (this.items.size() > 0 && this.getItem(n) instanceof TopItem) {
            return ItemKinds.viewType(((TopItem) this.getItem(n)).layoutKind);
        }
        return -1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        if (!(viewHolder instanceof ItemViewHolder)) return;
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        // n4 is the kind recovered from the holder; it is passed on to bindItemView, which uses it
        // to choose the placeholder drawable.
        int n4 = kindOf(itemViewHolder);
        switch (ItemKinds.ordinal(n4)) {
            // These ordinals have no binding of their own and fall through to the bindItemView
            // call after the switch.
            case 0:
            case 1:
            case 4:
            case 5:
                break;
            case 2: {
                ItemModel item = this.getItem(n);
                if (item instanceof TopItem) {
                    // Video rows set their icon to type 7 before the autoplay check, so the icon
                    // is set in both modes.
                    HomeItemIconView iconView = (HomeItemIconView) itemViewHolder.itemView.findViewById(2131427947);
                    if (iconView != null) {
                        iconView.setIconType(7);
                    }
                    // Without autoplay the row only records its position as currentPosition and
                    // breaks out to bindItemView, so it shows a static thumbnail like other rows.
                    if (!this.autoPlay) {
                        this.currentPosition = n;
                        break;
                    }
                    TopItem topItem = (TopItem) item;
                    // With autoplay the click listener is set here; if playerUrl then turns out
                    // empty, bindItemView still runs and replaces this listener only when the
                    // thumbnail is valid.
                    itemViewHolder.itemView.setOnClickListener(new DispatchClickListener(2, this, topItem));
                    String playerUrl = topItem.info.playerUrl;
                    if (TextUtils.isEmpty(playerUrl)) {
                        break;
                    }
                    ImageView thumbnailView = (ImageView) itemViewHolder.itemView.findViewById(2131427888);
                    if (thumbnailView != null) {
                        // The thumbnail is hidden so that the player view shows
                        // in its place.
                        thumbnailView.setVisibility(View.GONE);
                    }
                    // The player is built on the row's StyledPlayerView, cached and started; the
                    // early return skips the bindItemView call after the switch, and
                    // onViewRecycled releases the player for this view when the holder is reused.
                    PlayerItem playerItem = VideoListAdapter.createPlayerItem((StyledPlayerView) itemViewHolder.itemView.findViewById(2131428232), playerUrl, n);
                    this.cachePlayer(playerItem);
                    this.play(playerItem);
                    this.animateItemIn(itemViewHolder.itemView, n, topItem.index);
                    return;
                }
                // A non-TopItem also reaches bindItemView, which does nothing for it.
                break;
            }
            case 3:
            case 6: {
                ItemModel item = this.getItem(n);
                if (item instanceof TopItem) {
                    LinearLayout layout = (LinearLayout) itemViewHolder.itemView;
                    throw null;
                }
                return;
            }
            case 7: {
                ItemModel item = this.getItem(n);
                if (item instanceof TopItem) {
                    TopItem topItem = (TopItem) item;
                    // Height comes from calcItemHeight rather than the width-based formula that
                    // bindItemView uses.
                    itemViewHolder.itemView.getLayoutParams().height = this.calcItemHeight(item);
                    View view = itemViewHolder.itemView;
                    ViewGroup placeholderGroup = (ViewGroup) view.findViewById(2131427695);
                    TopListViewModel.TopInfo topInfo = topItem.info;
                    bind: {
                        // Without a placeholder group this step is skipped. Without info, the
                        // placeholder stays visible and nothing else is bound,
                        // but the entry animation still runs.
                        if (placeholderGroup != null) {
                            VideoListAdapter.setPlaceholderImage(placeholderGroup, (ImageView) placeholderGroup.findViewById(2131427696), 2131230955);
                            if (topInfo == null) {
                                placeholderGroup.setVisibility(View.VISIBLE);
                                break bind;
                            }
                            placeholderGroup.setVisibility(View.GONE);
                        }
                        ImageView imageView = (ImageView) view.findViewById(2131428520);
                        View overlayView = view.findViewById(2131428526);
                        HomeItemIconView iconView = (HomeItemIconView) view.findViewById(2131427947);
                        overlayView.setVisibility(View.GONE);
                        int n8 = topItem.index;
                        String string3 = topInfo.getThumbnail();
                        if (iconView != null) {
                            String iconKindId = topInfo.iconKindId;
                            // The icon is shown only when iconKindId is exactly "7", so parseInt
                            // here always yields 7; any other id, an empty one or null hides it.
                            if (!TextUtils.isEmpty(iconKindId) && iconKindId.equals("7")) {
                                iconView.setIconType(Integer.parseInt(iconKindId));
                                iconView.setVisibility(View.VISIBLE);
                                // The icon edge scales with row width at 27/360: itemWidth 360
                                // gives 27 px and 720 gives 54, with the float product truncated
                                // to int.
                                int iconSize = (int) (this.itemWidth * 27.0f / 360.0f);
                                iconView.getLayoutParams().height = iconSize;
                                iconView.getLayoutParams().width = iconSize;
                            } else {
                                iconView.setVisibility(View.GONE);
                            }
                        }
                        if (imageView != null) {
                            ImageLoader.load(imageView, string3, 2131230955);
                        }
                        // Clicks report the item's own index, not the adapter position n.
                        view.setOnClickListener(new ItemClickListener(this, n8));
                    }
                    // The entry animation runs whether binding finished or stopped at the
                    // placeholder.
                    this.animateItemIn(itemViewHolder.itemView, n, topItem.index);
                }
                return;
            }
            case 8: {
                ItemModel item = this.getItem(n);
                if (item instanceof TopItem) {
                    TopItem topItem = (TopItem) item;
                    int width = this.itemWidth;
                    // Height is itemWidth times aspectRatio when the item uses a ratio, otherwise
                    // it equals the width: itemWidth 300 with ratio 0.56 gives 168.
                    int n7 = topItem.usesRatio() ? (int) (width * topItem.aspectRatio) : width;
                    itemViewHolder.itemView.getLayoutParams().height = n7;
                    View view = itemViewHolder.itemView;
                    TopCropImageView topCropImageView = (TopCropImageView) view.findViewById(2131428521);
                    TopCropImageView topCropImageView2 = (TopCropImageView) view.findViewById(2131428522);
                    TopCropImageView topCropImageView3 = (TopCropImageView) view.findViewById(2131428523);
                    TopCropImageView topCropImageView4 = (TopCropImageView) view.findViewById(2131428524);
                    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(2131427543);
                    TextView textView = (TextView) view.findViewById(2131428581);
                    ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(2131427972);
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(2131427973);
                    ConstraintLayout constraintLayout3 = (ConstraintLayout) view.findViewById(2131427974);
                    ConstraintLayout constraintLayout4 = (ConstraintLayout) view.findViewById(2131427975);
                    ArrayList fleetInfos = topItem.fleetInfos;
                    // Up to four fleet entries fill four slots in list order; a null entry hides
                    // its slot, and slots past the end of the list are not touched.
                    if (fleetInfos != null && fleetInfos.size() != 0) {
                        // The label gets the same string resource whether or not there are fleet
                        // entries.
                        textView.setText(2132017414);
                        if (fleetInfos.get(0) != null) {
                            ImageLoader.load(topCropImageView, ((TopListViewModel.FleetInfo) fleetInfos.get(0)).writerImage, 2131230956);
                            constraintLayout.setVisibility(View.VISIBLE);
                            // Each slot's listener receives the whole fleet list rather than only
                            // its own entry.
                            topCropImageView.setOnClickListener(new ClickDispatcher(1, this, fleetInfos));
                        } else {
                            constraintLayout.setVisibility(View.GONE);
                        }
                        if (fleetInfos.size() >= 2) {
                            if (fleetInfos.get(1) != null) {
                                ImageLoader.load(topCropImageView2, ((TopListViewModel.FleetInfo) fleetInfos.get(1)).writerImage, 2131230956);
                                constraintLayout2.setVisibility(View.VISIBLE);
                                topCropImageView2.setOnClickListener(new ListClickListener(1, this, fleetInfos));
                            } else {
                                constraintLayout2.setVisibility(View.GONE);
                            }
                        }
                        if (fleetInfos.size() >= 3) {
                            if (fleetInfos.get(2) != null) {
                                ImageLoader.load(topCropImageView3, ((TopListViewModel.FleetInfo) fleetInfos.get(2)).writerImage, 2131230956);
                                constraintLayout3.setVisibility(View.VISIBLE);
                                topCropImageView3.setOnClickListener(new ItemClickListener2(2, this, fleetInfos));
                            } else {
                                constraintLayout3.setVisibility(View.GONE);
                            }
                        }
                        if (fleetInfos.size() >= 4) {
                            if (fleetInfos.get(3) != null) {
                                ImageLoader.load(topCropImageView4, ((TopListViewModel.FleetInfo) fleetInfos.get(3)).writerImage, 2131230956);
                                constraintLayout4.setVisibility(View.VISIBLE);
                                topCropImageView4.setOnClickListener(new SelectClickListener(3, this, fleetInfos));
                            } else {
                                constraintLayout4.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        textView.setText(2132017414);
                    }
                    // The container's listener is set for every fleet row, including rows with no
                    // entries.
                    relativeLayout.setOnClickListener(new NavigationClickListener(this, 8));
                    this.animateItemIn(itemViewHolder.itemView, n, topItem.index);
                }
                return;
            }
            case 9: {
                // Ordinal 9 goes straight to bindItemView without any special handling.
                this.bindItemView(itemViewHolder, n, n4);
                return;
            }
            default: {
                // Any other ordinal is left unbound.
                return;
            }
        }
        this.bindItemView(itemViewHolder, n, n4);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        super.onCreateViewHolder(viewGroup, n);
        // The parent is stored before updateVisibleCount runs, which happens here only while
        // visibleItemCount is still 0.
        this.container = viewGroup;
        if (this.visibleItemCount == 0) {
            this.updateVisibleCount();
        }
        LayoutInflater layoutInflater = this.inflater;
        // ItemLayoutType pairs the view type with the layout resource from resourceFor; inflation
        // reads the layout from its height, and the holder keeps the pair so kindOf can recover
        // the kind later.
        Size2 itemLayoutType = new ItemLayoutType(n);
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = layoutInflater.inflate(itemLayoutType.height, viewGroup, false);
        return new ItemViewHolder(view, itemLayoutType);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Images are cleared so a reused view does not show the previous row's picture while its
        // new image loads.
        super.onViewRecycled(viewHolder);
        if (!(viewHolder instanceof ItemViewHolder)) return;
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        switch (ItemKinds.ordinal(kindOf(itemViewHolder))) {
            case 0:
            case 1:
            case 4:
            case 5: {
                ((ImageView) viewHolder.itemView.findViewById(2131427888)).setImageDrawable(null);
                return;
            }
            case 2: {
                // Video rows also release the player tied to this view before their thumbnail is
                // cleared.
                this.releasePlayerForView(itemViewHolder.itemView);
                ((ImageView) itemViewHolder.itemView.findViewById(2131427888)).setImageDrawable(null);
                return;
            }
            case 3: {
                // Clears the images in the first two children of the content group.
                ViewGroup group = (LinearLayout) viewHolder.itemView.findViewById(2131427460);
                ((ImageView) group.getChildAt(0).findViewById(2131427888)).setImageDrawable(null);
                ((ImageView) group.getChildAt(1).findViewById(2131427888)).setImageDrawable(null);
                return;
            }
            // Clears the image that ordinal 7 binding loads through ImageLoader.
            case 7: {
                ((ImageView) viewHolder.itemView.findViewById(2131428520)).setImageDrawable(null);
                return;
            }
            // Ordinals 6, 8, 9 and any other value clear nothing here.
            default: {
                return;
            }
        }
    }

    /**
     * Shared binding for TopItem rows: sets the height, picks a placeholder by kind, then shows
     * either the placeholder or the thumbnail, icon and badge from the item's info, and always
     * runs the entry animation. Items that are not a TopItem are ignored.
     */
    public final void bindItemView(ItemViewHolder itemViewHolder, int n, int kind) {
        ItemModel item = this.getItem(n);
        if (item instanceof TopItem) {
            TopItem topItem = (TopItem) item;
            int width = this.itemWidth * 3;
            // Height is three item widths divided by 1.2857143: itemWidth 120 gives 360 /
            // 1.2857143 = 280 px, truncated to int.
            itemViewHolder.itemView.getLayoutParams().height = (int) (width / 1.2857143F);
            View view = itemViewHolder.itemView;
            int placeholder;
            // Only the kind with ordinal 1 uses the alternate placeholder drawable.
            if (ItemKinds.ordinal(kind) != 1) {
                placeholder = 2131230956;
            } else {
                placeholder = 2131230955;
            }
            ViewGroup placeholderGroup = (ViewGroup) view.findViewById(2131427695);
            // Every layout bound here must contain the placeholder group, since it is used without
            // a null check.
            VideoListAdapter.setPlaceholderImage(placeholderGroup, (ImageView) placeholderGroup.findViewById(2131427696), placeholder);
            TopListViewModel.TopInfo topInfo = topItem.info;
            if (topInfo == null) {
                // With no info, only layoutKind 10 pads its content and shows the placeholder; for
                // other kinds the placeholder's visibility is left unchanged.
                if (topItem.layoutKind == 10) {
                    View content = view.findViewById(2131427460);
                    if (content != null) {
                        // The dimension is rounded to whole pixels and applied to all four sides.
                        int padding = Math.round(view.getResources().getDimension(2131165483));
                        content.setPadding(padding, padding, padding, padding);
                    }
                    placeholderGroup.setVisibility(View.VISIBLE);
                }
            } else if (!topInfo.validateThumbnail()) {
                placeholderGroup.setVisibility(View.VISIBLE);
            } else {
                placeholderGroup.setVisibility(View.GONE);
                String thumbnail = topInfo.getThumbnail();
                String iconKindId = topInfo.iconKindId;
                boolean hideThumbnail = topInfo.hideThumbnail;
                boolean showBadge = topInfo.showBadge;
                int index = topItem.index;
                ImageView imageView = (ImageView) view.findViewById(2131427888);
                HomeItemIconView iconView = (HomeItemIconView) view.findViewById(2131427947);
                View badgeView = view.findViewById(2131428066);
                if (iconView != null && !TextUtils.isEmpty(iconKindId)) {
                    // iconKindId must be numeric text here, since Integer.parseInt throws
                    // NumberFormatException otherwise.
                    iconView.setIconType(Integer.parseInt(iconKindId));
                }
                // A hidden thumbnail removes the image view; otherwise it is shown and loaded only
                // for a non-empty URL, so an empty URL leaves its visibility unchanged.
                if (!hideThumbnail) {
                    if (imageView != null && !TextUtils.isEmpty(thumbnail)) {
                        imageView.setVisibility(View.VISIBLE);
                        ImageLoader.load(imageView, thumbnail, placeholder);
                    }
                } else if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                if (badgeView != null) {
                    if (showBadge) {
                        badgeView.setVisibility(View.VISIBLE);
                    } else {
                        badgeView.setVisibility(View.GONE);
                    }
                }
                // Clicks report the item's index, not the adapter position n.
                view.setOnClickListener(new ItemClickListener(this, index));
            }
            // The animation runs for every TopItem, including those left on the placeholder.
            this.animateItemIn(itemViewHolder.itemView, n, topItem.index);
        }
    }

    /**
     * Holder type this adapter recognises with instanceof; other holders are skipped in both
     * binding and recycling.
     */
    public static final class ItemViewHolder
    extends VideoListAdapter.ItemViewHolder {
        public static final int NO_TYPE = 0;

        public ItemViewHolder(View view, Size2 size) {
            super(view, size);
        }
    }

    /**
     * Inner class whose two values are the view type and the layout resource that resourceFor
     * picks for it.
     */
    public final class ItemLayoutType
    extends Size2 {
        public ItemLayoutType(int n) {
            super(n, HomeAdapter.resourceFor(n));
        }
    }

}
