/*
 * Feeds a RecyclerView with an optional banner row at position 0, followed by the goods.
 * headerCount is 1 when banners exist, and every position is offset by it, so product i sits at
 * headerCount + i. The mutators change the lists and then send exact insert, remove or change
 * notices, so the list animates without a full reload. The banner row's size comes from the screen
 * width and the first banner's proportions, and recycled holders are told to stop their own work.
 */
package jp.quatedor.emtgecmodule.view.component.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.quatedor.emtgecmodule.R
import jp.quatedor.emtgecmodule.model.view.ProductItemViewModel
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.StoreTopBannerApiResponse
import jp.quatedor.emtgecmodule.view.component.viewholder.BaseViewHolder
import jp.quatedor.emtgecmodule.view.component.viewholder.ProductInfoViewHolder
import jp.quatedor.emtgecmodule.view.component.viewholder.banner.BannerViewHolder

/**
 * Goods grid, with the banner carousel as its first row when there are banners.
 */
class ProductListAdapter(
    private val productListener: ProductInfoViewHolder.ClickListener?,
    private val bannerListener: BannerViewHolder.ClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A copy of the last banners given; it alone decides whether the header row exists.
     */
    private var banners: List<StoreTopBannerApiResponse.TopBanner> = emptyList()
    private val products = mutableListOf<ProductItemViewModel>()

    private val headerCount: Int
        get() = if (banners.isEmpty()) 0 else 1

    val productCount: Int
        get() = products.size

    fun setBanners(banners: List<StoreTopBannerApiResponse.TopBanner>) {
        // Compares the header before and after: a kept header is changed, a lost header removed
        // and a new header inserted, and no header either time sends nothing.
        val hadHeader = headerCount == 1
        this.banners = banners.toList()
        when {
            hadHeader && headerCount == 1 -> notifyItemChanged(0)
            hadHeader -> notifyItemRemoved(0)
            headerCount == 1 -> notifyItemInserted(0)
        }
    }

    fun addProducts(items: List<ProductItemViewModel>) {
        // The start is taken before adding. Example: with a header and 10 goods, adding 5 inserts
        // positions 11 to 15.
        val start = headerCount + products.size
        products.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    fun setProducts(items: List<ProductItemViewModel>) {
        // Sends a remove and then an insert, not a single change notice.
        clearProducts()
        addProducts(items)
    }

    fun clearProducts() {
        // The count is read before clearing, so the removed range covers the old goods starting
        // after the header.
        val count = products.size
        products.clear()
        notifyItemRangeRemoved(headerCount, count)
    }

    /** The banner row takes the whole width of a grid. */
    fun spanSizeLookup(spanCount: Int) = object : GridLayoutManager.SpanSizeLookup() {
        // Set this on a GridLayoutManager with the same spanCount, or the banner row will not fill
        // the width.
        override fun getSpanSize(position: Int): Int = if (getItemViewType(position) == TYPE_BANNER) spanCount else 1
    }

    override fun getItemCount(): Int = headerCount + products.size

    override fun getItemViewType(position: Int): Int =
        if (position < headerCount) TYPE_BANNER else TYPE_PRODUCT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_BANNER) {
            BannerViewHolder.createInstance(inflater, parent)
        } else {
            ProductInfoViewHolder.createInstance(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BannerViewHolder -> {
                // A holder bound again in place first drops its timer and page listener.
                holder.onViewRecycled()
                holder.bind(bannerItem(holder), bannerListener)
            }
            is ProductInfoViewHolder -> {
                // Position minus the header gives both the index in products and the index handed
                // to the holder.
                val index = position - headerCount
                holder.bind(ProductInfoViewHolder.Item(index, products[index]), productListener)
            }
        }
    }

    /**
     * Only the module's holders are told; other holder types are ignored.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? BaseViewHolder<*, *>)?.onViewRecycled()
    }

    /** Banners as wide as the screen less the margins, in the first banner's proportions. */
    private fun bannerItem(holder: RecyclerView.ViewHolder): BannerViewHolder.Item {
        val resources = holder.itemView.resources
        val margin = resources.getDimensionPixelSize(R.dimen.ec_module_banner_margin)
        val width = resources.displayMetrics.widthPixels - margin * 2
        // Called only for the banner row, which exists only when banners is non-empty, so first()
        // always finds an element.
        val first = banners.first()
        val bannerWidth = first.width ?: 0
        val bannerHeight = first.height ?: 0
        // Example: a screen of 1080 and a margin of 16 give width 1048. A first banner of 750 by
        // 300 gives 1048 * 300 / 750 = 419, and without sizes 16:9 gives 1048 * 9 / 16 = 589.
        // Multiplying first keeps the integer division from losing the ratio.
        val height = if (bannerWidth > 0 && bannerHeight > 0) {
            width * bannerHeight / bannerWidth
        } else {
            width * DEFAULT_HEIGHT_RATIO / DEFAULT_WIDTH_RATIO
        }
        return BannerViewHolder.Item(
            itemList = banners.map { BannerViewHolder.Item.BannerData(it.topBanner.orEmpty(), it.url.orEmpty()) },
            bannerImageViewWidth = width,
            bannerImageViewHeight = height,
            bannerImageViewTopMargin = margin,
            bannerImageViewBottomMargin = margin,
            bannerImageViewHorizontalMargin = margin
        )
    }

    companion object {
        /**
         * View types; a banner row spans the whole grid.
         */
        private const val TYPE_BANNER = 0
        private const val TYPE_PRODUCT = 1
        private const val DEFAULT_WIDTH_RATIO = 16
        private const val DEFAULT_HEIGHT_RATIO = 9
    }
}
