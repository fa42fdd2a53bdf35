/*
 * Shows one product of a goods list and forwards taps on it. createInstance inflates the row
 * layout, and the constructor looks up its five views once. onBindViewHolder then fills them from
 * Item.product each time the holder is reused, and onViewRecycled removes the click listener set
 * by the last bind. Each visual state a bind sets is also reset in the opposite case, so a reused
 * row never keeps the strike-through, sale price, sold-out mark or image of the product it showed
 * before.
 */
package jp.quatedor.emtgecmodule.view.component.viewholder

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.list.ItemClickListener2
import com.bumptech.glide.Glide
import jp.co.jalmevel.emtgapp.ServerSettings
import jp.quatedor.emtgecmodule.R
import jp.quatedor.emtgecmodule.configuration.LayoutConfiguration
import jp.quatedor.emtgecmodule.model.view.ProductItemViewModel

/**
 * One product of a goods list: thumbnail, name, price (and sale price), sold-out mark.
 */
class ProductInfoViewHolder(view: View) :
    BaseViewHolder<ProductInfoViewHolder.Item, ProductInfoViewHolder.ClickListener>(view) {

    interface ClickListener {
        /** position: index of the product in its list */
        fun onItemClick(position: Int)
    }

    data class Item(
        val position: Int,
        val product: ProductItemViewModel
    )

    private val thumbnail: ImageView = ViewCompat.requireViewById(view, R.id.ec_module_product_thumbnail)
    private val name: TextView = ViewCompat.requireViewById(view, R.id.ec_module_product_name)
    private val price: TextView = ViewCompat.requireViewById(view, R.id.ec_module_product_price)
    private val salePrice: TextView = ViewCompat.requireViewById(view, R.id.ec_module_product_sale_price)
    private val soldOut: TextView = ViewCompat.requireViewById(view, R.id.ec_module_product_sold_out)

    override fun onBindViewHolder(item: Item?, listener: ClickListener?) {
        /**
         * A null item leaves every view as the previous bind left it, click listener included.
         */
        if (item == null) return
        val product = item.product
        val context = itemView.context
        name.text = product.name
        price.text = context.getString(R.string.ec_module_price, product.price)
        /**
         * With a sale price, the regular price stays visible but is struck through. The flag is
         * OR-ed in, so any other paint flags on the view are kept.
         */
        if (product.salePrice != null) {
            salePrice.text = context.getString(R.string.ec_module_price, product.salePrice)
            salePrice.visibility = View.VISIBLE
            price.paintFlags = price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            salePrice.visibility = View.GONE
            // The flag has to be cleared here because this holder may have shown a sale product
            // before, and the flag would otherwise stay on.
            price.paintFlags = price.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        soldOut.visibility = if (product.isSoldOut) View.VISIBLE else View.GONE
        val dummy = LayoutConfiguration.getDummyImageSquareDrawable()
        /**
         * Clearing the Glide target cancels a load still running from an earlier bind, so that
         * load cannot finish later over the dummy image.
         */
        if (product.thumbnail.isNullOrEmpty()) {
            Glide.with(thumbnail).clear(thumbnail)
            thumbnail.setImageDrawable(dummy)
        } else {
            Glide.with(thumbnail).load(ServerSettings.resolve(product.thumbnail))
                .placeholder(dummy)
                .error(dummy)
                .into(thumbnail)
        }
        /**
         * A new listener is made on each bind, so a tap carries this bind's item and not an older
         * one.
         */
        itemView.setOnClickListener(ItemClickListener2(1, listener, item))
    }

    override fun onViewRecycled() {
        itemView.setOnClickListener(null)
    }

    companion object {
        fun createInstance(inflater: LayoutInflater, parent: ViewGroup?): ProductInfoViewHolder {
            return ProductInfoViewHolder(inflater.inflate(R.layout.ec_module_item_product_info, parent, false))
        }
    }
}
