/*
 * Displays ticket items as carousel rows and loads their thumbnails through WrapGlide. Each row's
 * view type comes from the item's kind via ItemKinds, and layoutIdOf turns that view type into a
 * layout when holders are created. Binding either loads one image (renderItem) or sizes and loads
 * every child of a grouped container, and recycling clears the thumbnails. Row height is itemWidth
 * times spanCount, scaled by heightRatio when one is set. Every GlideImageCallback shares the
 * adapter's TransitionState, which starts the fragment's postponed enter transition at most once.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.player.ItemModel;
import app.player.VideoListAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.utils.WrapGlide;

public final class TicketListAdapter extends VideoListAdapter
{
    /**
     * Pairs the fragment with a flag that starts false and is set once the postponed transition
     * has been started.
     */
    public final class TransitionState
    {
        public final TicketFragment fragment;
        public final AtomicBoolean postponed;

        public TransitionState(TicketFragment fragment)
        {
            this.fragment = fragment;
            this.postponed = new AtomicBoolean();
        }
    }

    /**
     * Its Size2 carries the view type in width and the layout id in height, as onCreateViewHolder
     * and onBindViewHolder use them.
     */
    public static final class TicketViewHolder extends VideoListAdapter.ItemViewHolder
    {
        public static final int VIEW_TYPE = 0;

        public TicketViewHolder(View view, VideoListAdapter.Size2 size)
        {
            super(view, size);
        }
    }

    /**
     * Packs a view type together with the layout id chosen by layoutIdOf.
     */
    public final class QrCheckViewType extends VideoListAdapter.Size2
    {
        public QrCheckViewType(int viewType)
        {
            super(viewType, TicketListAdapter.layoutIdOf(viewType));
        }
    }

    public final TicketListAdapter.TransitionState state;

    public TicketListAdapter(Context context, LayoutInflater inflater, TicketFragment fragment)
    {
        super(context, inflater);
        state = new TransitionState(fragment);
    }

    // Picks the layout for the item type whose view type matches; unmatched types use the frame layout.
    private static int layoutIdOf(int viewType)
    {
        // The first candidate kind whose view type equals the argument wins. Kinds 1 and 4 get the
        // poster layout and kinds 2 and 3 the guide layout. Kind 5, or a view type no candidate
        // maps to, leaves layoutId at 0 and so gets item_frame.
        int[] types = ItemKinds.values(5);
        int layoutId = 0;
        int i = 0;
        Integer matchedType;
        for (;;)
        {
            if (i < types.length)
            {
                int candidate = types[i];
                if (ItemKinds.viewType(candidate) == viewType)
                {
                    matchedType = candidate;
                    break;
                }
                i++;
            }
            else
            {
                matchedType = null;
                break;
            }
        }
        if (matchedType != null)
        {
            int intValue = matchedType;
            if ((intValue == 1) || (intValue == 4))
            {
                layoutId = R.layout.item_carousel_poster;
            }
            else if ((intValue == 2) || (intValue == 3))
            {
                layoutId = R.layout.item_carousel_guide;
            }
            else if (intValue != 5)
            {
                // Any other matched kind is rejected with an exception rather than given a layout.
                throw new NullPointerException();
            }
        }
        if (layoutId == 0)
        {
            return R.layout.item_frame;
        }
        return layoutId;
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position)
    {
        // An empty list, or an item that is not a WebContainerFragment, gets view type -1.
        if ((items.size() <= 0) || (!(getItem(position) instanceof WebContainerFragment)))
        {
            return -1;
        }
        // The container's viewType field holds a kind, which ItemKinds turns into the RecyclerView
        // view type.
        return ItemKinds.viewType(((WebContainerFragment) getItem(position)).viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof TicketViewHolder)
        {
            TicketViewHolder ticketHolder = (TicketViewHolder) holder;
            VideoListAdapter.Size2 size2 = ticketHolder.size;

            // Item type for the holder's view type; 5 when none matches.
            int type = 5;
            for (int candidate : ItemKinds.values(5))
            {
                if (ItemKinds.viewType(candidate) == size2.width)
                {
                    type = candidate;
                    break;
                }
            }

            // Ordinals 0, 3 and 4 bind the item as a single image. Ordinals 1 and 2 treat it as a
            // container whose children fill the row's LinearLayout children. Any other ordinal
            // binds nothing.
            switch (ItemKinds.ordinal(type))
            {
                case 0:
                case 3:
                case 4:
                {
                    renderItem(ticketHolder, position);
                    return;
                }
                case 1:
                case 2:
                {
                    ItemModel item = getItem(position);
                    if (item instanceof WebContainerFragment)
                    {
                        WebContainerFragment container = (WebContainerFragment) item;
                        // Grouped rows must be inflated with a LinearLayout root, or this cast
                        // fails.
                        ViewGroup group = (LinearLayout) ticketHolder.itemView;
                        int childIndex = 0;

                        // childIndex moves forward for every child, including non-container ones,
                        // so view children stay aligned with positions in container.children;
                        // views for non-container entries are left untouched.
                        for (Object child : container.children)
                        {
                            if (child instanceof WebContainerFragment)
                            {
                                View childAt = group.getChildAt(childIndex);

                                WebContainerFragment fragment = (WebContainerFragment) child;

                                bindItem(childAt, fragment);

                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                                // With itemWidth 300, spanCount 2 and heightRatio 0.5, the child's
                                // height becomes 600 * 0.5 = 300.
                                int childHeight = itemWidth * fragment.spanCount;

                                if (fragment.hasHeightRatio())
                                {
                                    childHeight = (int) ((float) childHeight * fragment.heightRatio);
                                }

                                layoutParams.height = childHeight;
                                // Applies the changed params to the child inside its parent.
                                group.updateViewLayout(childAt, layoutParams);
                            }
                            childIndex++;
                        }

                        // The row's own height uses the same formula as its children, applied to
                        // the container's spanCount and ratio.
                        int baseHeight = itemWidth * container.spanCount;
                        int height;

                        if (container.hasHeightRatio())
                        {
                            height = (int) ((float) baseHeight * container.heightRatio);
                        }
                        else
                        {
                            height = baseHeight;
                        }

                        ticketHolder.itemView.getLayoutParams().height = height;
                    }

                    return;
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType)
    {
        // The base class's holder is not used; a TicketViewHolder is built below instead.
        super.onCreateViewHolder(group, viewType);
        LayoutInflater layoutInflater = inflater;
        VideoListAdapter.Size2 size = new QrCheckViewType(viewType);
        int holderViewType = TicketViewHolder.VIEW_TYPE;
        // Inflates the layout id carried in size.height, not attached, since RecyclerView attaches
        // it.
        View inflate = layoutInflater.inflate(size.height, group, false);
        return new TicketViewHolder(inflate, size);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        // Clearing thumbnails keeps a reused row from showing its previous image while a new load
        // is pending.
        super.onViewRecycled(holder);
        if (holder instanceof TicketViewHolder)
        {
            VideoListAdapter.Size2 size2 = ((TicketViewHolder) holder).size;

            int type = 5;
            for (int candidate : ItemKinds.values(5))
            {
                if (ItemKinds.viewType(candidate) == size2.width)
                {
                    type = candidate;
                    break;
                }
            }

            // Ordinals 0 and 3 clear a single imgThumb. Ordinal 1 clears the thumbnails of the
            // first two children of the poster group; other ordinals clear nothing.
            switch (ItemKinds.ordinal(type))
            {
                case 0:
                case 3:
                {
                    View itemView = holder.itemView;
                    ImageView imgThumb = (ImageView) itemView.findViewById(R.id.imgThumb);
                    imgThumb.setImageDrawable(null);
                    break;
                }
                case 1:
                {
                    View itemView = holder.itemView;
                    ViewGroup layout_thumbnail_group_poster = (LinearLayout) itemView.findViewById(R.id.layout_thumbnail_group_poster);

                    // Expects at least two children in the poster group, each containing an
                    // imgThumb.
                    View firstChild = layout_thumbnail_group_poster.getChildAt(0);

                    ImageView firstThumb = (ImageView) firstChild.findViewById(R.id.imgThumb);
                    firstThumb.setImageDrawable(null);

                    View secondChild = layout_thumbnail_group_poster.getChildAt(1);

                    ImageView secondThumb = (ImageView) secondChild.findViewById(R.id.imgThumb);
                    secondThumb.setImageDrawable(null);
                    break;
                }
            }
        }
    }

    /**
     * Sizes a single-image row and loads its thumbnail; items that are not WebContainerFragment
     * are left untouched.
     */
    public final void renderItem(TicketViewHolder holder, int position)
    {
        ItemModel item = getItem(position);
        if (item instanceof WebContainerFragment)
        {
            WebContainerFragment fragment = (WebContainerFragment) item;

            int baseHeight = itemWidth * fragment.spanCount;
            int height = fragment.hasHeightRatio() ? (int) ((float) baseHeight * fragment.heightRatio) : baseHeight;

            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // The height is written into the existing params before the image is bound.
            layoutParams.height = height;
            bindItem(holder.itemView, fragment);
        }
    }

    /**
     * Loads the image with a six-hour cache, scaled to fit. The callback logs the URL and
     * may start the postponed transition.
     */
    public final void bindItem(View view, WebContainerFragment rFragment)
    {
        String imageUrl = rFragment.imageUrl;
        ImageView imageView = (ImageView) view.findViewById(R.id.imgThumb);
        // Passed to both the callback and the click listener. GlideImageCallback subtracts one
        // before matching it to the fragment's current item.
        int itemPosition = rFragment.position;
        // A view without imgThumb skips loading, but still gets a click listener, with a null
        // image view.
        if (imageView != null)
        {
            imageView.setVisibility(View.VISIBLE);
            Context context = this.context;

            WrapGlide glide = new WrapGlide(context);
            GlideImageCallback callback = new GlideImageCallback(this, imageUrl, imageView, itemPosition);
            glide.load(imageUrl, callback);

            // Caching and scaling are set after load and before into, which names the target view.
            WrapGlide.CacheTime cacheTime = WrapGlide.CacheTime.HOUR_6;
            glide.cache(cacheTime);
            glide.options.fitCenter();
            glide.into(imageView);
            // Tagging the view with its URL lets it be matched by that name in a shared-element
            // transition.
            imageView.setTransitionName(imageUrl);
        }

        View.OnClickListener clickListener = new ImageClickListener(this, imageView, itemPosition);
        view.setOnClickListener(clickListener);
    }
}
