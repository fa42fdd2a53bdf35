/*
 * Shows one selectable type of a product with a status label, and forwards taps only for types
 * that are not sold out. Each bind sets the name, the selected state, the status text, the enabled
 * state and the click listener together, so a reused row cannot mix states from two types.
 * onViewRecycled removes the listener.
 */
package jp.quatedor.emtgecmodule.view.component.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.list.SelectClickListener
import jp.quatedor.emtgecmodule.R
import jp.quatedor.emtgecmodule.model.view.ProductDetailViewModel

/**
 * One type (size, colour) of a product to choose; sold-out types cannot be chosen.
 */
class SelectTypeItemViewHolder(view: View) :
    BaseViewHolder<SelectTypeItemViewHolder.Item, SelectTypeItemViewHolder.ClickListener>(view) {

    interface ClickListener {
        /** position: index of the type in the product's types */
        fun onSelect(position: Int)
    }

    data class Item(
        val position: Int,
        val type: ProductDetailViewModel.TypeModel,
        val isSelected: Boolean
    )

    private val name: TextView = ViewCompat.requireViewById(view, R.id.ec_module_select_type_name)
    private val status: TextView = ViewCompat.requireViewById(view, R.id.ec_module_select_type_status)

    override fun onBindViewHolder(item: Item?, listener: ClickListener?) {
        if (item == null) return
        name.text = item.type.name
        itemView.isSelected = item.isSelected
        /**
         * Sold out takes priority over selected, so a sold-out type that is also the current
         * selection shows the sold-out label.
         */
        status.setText(
            when {
                item.type.isSoldOut -> R.string.ec_module_sold_out
                item.isSelected -> R.string.ec_module_selected
                else -> R.string.ec_module_in_stock
            }
        )
        /**
         * A sold-out type is disabled and gets a null listener, so tapping it does nothing. The
         * null also replaces a listener left from an earlier bind of this holder.
         */
        itemView.isEnabled = !item.type.isSoldOut
        itemView.setOnClickListener(if (item.type.isSoldOut) null else SelectClickListener(1, listener, item))
    }

    override fun onViewRecycled() {
        itemView.setOnClickListener(null)
    }

    companion object {
        fun createInstance(inflater: LayoutInflater, parent: ViewGroup?): SelectTypeItemViewHolder {
            return SelectTypeItemViewHolder(inflater.inflate(R.layout.ec_module_item_select_type, parent, false))
        }
    }
}
