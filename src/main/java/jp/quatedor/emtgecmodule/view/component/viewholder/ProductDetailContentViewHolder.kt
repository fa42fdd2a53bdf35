/*
 * Binds a product detail model to one holder: text and price fields, a favourite toggle, an
 * optional type row and an image pager with page dots. Bind stores the click listener, which the
 * type row uses; the pager adapter gets this holder as its item listener, and onItemClick forwards
 * to onImageClick. Every bind builds a new pager adapter and replaces the page listener.
 * onViewRecycled removes that page listener and drops the click listener.
 */
package jp.quatedor.emtgecmodule.view.component.viewholder

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.list.ProductClickDispatcher
import jp.quatedor.emtgecmodule.R
import jp.quatedor.emtgecmodule.configuration.LayoutConfiguration
import jp.quatedor.emtgecmodule.model.view.ProductDetailViewModel
import jp.quatedor.emtgecmodule.view.component.custom.BannerViewPager
import jp.quatedor.emtgecmodule.view.component.custom.IndicatorView
import jp.quatedor.emtgecmodule.view.component.viewholder.banner.BannerPagerAdapter
import jp.quatedor.emtgecmodule.view.component.viewholder.banner.BannerViewHolder

/**
 * Body of the product detail: images, name, price, favourite button, chosen type, description.
 */
class ProductDetailContentViewHolder(view: View) :
    BaseViewHolder<ProductDetailContentViewHolder.Item, ProductDetailContentViewHolder.ClickListener>(view),
    BannerPagerAdapter.IOnItemClickListener {

    /**
     * onSelectType and onImageClick go through the stored clickListener, so they stop once the
     * holder is recycled.
     */
    interface ClickListener {
        /** isSelected: whether the product was shown as a favourite when tapped */
        fun onFavoriteSelect(isSelected: Boolean)

        fun onImageClick(position: Int)

        fun onSelectType()
    }

    /**
     * A null selectedType shows the not-selected label in the type row.
     */
    data class Item(
        val model: ProductDetailViewModel,
        val selectedType: ProductDetailViewModel.TypeModel?
    )

    private val imagePager: BannerViewPager = ViewCompat.requireViewById(view, R.id.ec_module_detail_images)
    private val indicator: IndicatorView = ViewCompat.requireViewById(view, R.id.ec_module_detail_indicator)
    private val name: TextView = ViewCompat.requireViewById(view, R.id.ec_module_detail_name)
    private val price: TextView = ViewCompat.requireViewById(view, R.id.ec_module_detail_price)
    private val salePrice: TextView = ViewCompat.requireViewById(view, R.id.ec_module_detail_sale_price)
    private val favorite: TextView = ViewCompat.requireViewById(view, R.id.ec_module_detail_favorite)
    private val type: TextView = ViewCompat.requireViewById(view, R.id.ec_module_detail_type)
    private val description: TextView = ViewCompat.requireViewById(view, R.id.ec_module_detail_description)
    private var clickListener: ClickListener? = null
    /**
     * The page listener added last, kept so the next bind or recycle can remove it before another
     * is added.
     */
    private var pageListener: androidx.viewpager.widget.ViewPager.OnPageChangeListener? = null

    override fun onBindViewHolder(item: Item?, listener: ClickListener?) {
        // A null item leaves the views as they were last bound.
        if (item == null) return
        clickListener = listener
        val model = item.model
        val context = itemView.context
        name.text = model.name
        price.text = context.getString(R.string.ec_module_price, model.price)
        // Strike-through is set with or and cleared with and-not, leaving the other paint flags
        // alone. Clearing matters because a reused holder may still carry the flag from a sale
        // product.
        if (model.salePrice != null) {
            salePrice.text = context.getString(R.string.ec_module_price, model.salePrice)
            salePrice.visibility = View.VISIBLE
            price.paintFlags = price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            salePrice.visibility = View.GONE
            price.paintFlags = price.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        description.text = model.description
        setFavorite(model.isFavorite)
        // The favourite button's listener is built from the given listener and a number, not from
        // clickListener.
        favorite.setOnClickListener(ProductClickDispatcher(listener, 6))
        // The type row shows only when the product has types, and a tap on it asks the screen to
        // choose one.
        if (model.types.isEmpty()) {
            type.visibility = View.GONE
        } else {
            type.visibility = View.VISIBLE
            type.text = context.getString(
                R.string.ec_module_type_label,
                item.selectedType?.name ?: context.getString(R.string.ec_module_type_not_selected)
            )
            // Reads clickListener at tap time, so after recycling the tap does nothing.
            type.setOnClickListener { clickListener?.onSelectType() }
        }
        bindImages(model.imageUrls)
    }

    private fun bindImages(urls: List<String>) {
        val width = itemView.resources.displayMetrics.widthPixels
        // pagerAdapterOption comes from BaseViewHolder. A new adapter on each bind drops the
        // previous product's images.
        val adapter = BannerPagerAdapter(this, pagerAdapterOption)
        // Each url serves as both the image and the item's link.
        adapter.setItems(urls.map { BannerViewHolder.Item.BannerData(it, it) })
        adapter.setScreenWidth(width)
        adapter.setImageViewWidth(width)
        // Width and height both equal the screen width, so images sit in a square area and are
        // scaled to fit inside it.
        adapter.setImageViewHeight(width)
        adapter.setImageViewScaleType(android.widget.ImageView.ScaleType.FIT_CENTER)
        adapter.setDummyThumbnailImage(LayoutConfiguration.getDummyImageSquareDrawable())
        imagePager.layoutParams = imagePager.layoutParams.apply { height = width }
        imagePager.adapter = adapter
        // A single image cannot be swiped.
        imagePager.setCanScroll(urls.size > 1)
        // Removing the old listener first keeps listeners from piling up across binds.
        pageListener?.let { imagePager.removeOnPageChangeListener(it) }
        if (urls.size > 1) {
            indicator.visibility = View.VISIBLE
            indicator.setIndicatorSize(urls.size)
            // Dot 0 is marked to match the first page of the new adapter.
            indicator.updateSelectIndicator(0)
            val listener = object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    indicator.updateSelectIndicator(position)
                }
            }
            pageListener = listener
            imagePager.addOnPageChangeListener(listener)
        } else {
            indicator.visibility = View.GONE
        }
    }

    /**
     * Public so the screen can update the button after a favourite change without rebinding; the
     * selected state and the label change together.
     */
    fun setFavorite(isFavorite: Boolean) {
        favorite.isSelected = isFavorite
        favorite.setText(if (isFavorite) R.string.ec_module_favorite_on else R.string.ec_module_favorite_off)
    }

    override fun onItemClick(position: Int) {
        clickListener?.onImageClick(position)
    }

    /**
     * Also clears the click listener, so taps on a recycled holder reach no screen.
     */
    override fun onViewRecycled() {
        pageListener?.let { imagePager.removeOnPageChangeListener(it) }
        pageListener = null
        clickListener = null
    }
}
