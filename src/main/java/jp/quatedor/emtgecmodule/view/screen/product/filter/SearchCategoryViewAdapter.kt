/*
 * Lists the filter screen's headers and choices, and tracks one selected row per section by
 * changing the isSelected flag of the Item objects themselves. A tap calls select, which redraws
 * everything. The public getters scan the rows for the first selected choice of a section, so the
 * fragment and presenter read the current choice straight from the rows.
 */
package jp.quatedor.emtgecmodule.view.screen.product.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import jp.quatedor.emtgecmodule.R

/**
 * Choices of the filter screen in three sections (order, sale status, category); one row of each
 * section is selected.
 */
class SearchCategoryViewAdapter : RecyclerView.Adapter<SearchCategoryViewAdapter.RowViewHolder>() {

    enum class Section { HEADER, SORT, SALE_STATUS, CATEGORY }

    /** A row: a section header, or a choice with its value (null: "all" / default). */
    data class Item(
        val section: Section,
        val label: String,
        val value: String?,
        val isDefault: Boolean = false,
        var isSelected: Boolean = false
    )

    /**
     * Replaced only by setItems, but the Item objects inside are changed in place by select, so
     * anyone holding this list sees the taps.
     */
    var items: List<Item> = emptyList()
        private set

    /** chosen category, null for all */
    val categoryId: String?
        get() = selectedValue(Section.CATEGORY)

    /** chosen order */
    val sortType: Int?
        get() = selectedValue(Section.SORT)?.toIntOrNull()

    /** chosen sale status, null for any */
    val saleStatus: Int?
        get() = selectedValue(Section.SALE_STATUS)?.toIntOrNull()

    fun setItems(items: List<Item>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    /**
     * The first selected row of the section wins. A section with no selected row also gives null,
     * the same as a selected "all" row.
     */
    private fun selectedValue(section: Section): String? =
        items.firstOrNull { it.section == section && it.isSelected }?.value

    private fun select(item: Item) {
        // Compares by identity, not by data-class equality: two rows with the same fields would
        // otherwise both end up selected. Rows of other sections are left untouched.
        items.filter { it.section == item.section }.forEach { it.isSelected = it === item }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position].section == Section.HEADER) TYPE_HEADER else TYPE_CHOICE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val layout = if (viewType == TYPE_HEADER) {
            R.layout.ec_module_item_search_category_header
        } else {
            R.layout.ec_module_item_search_category
        }
        return RowViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val item = items[position]
        holder.label.text = item.label
        // Header rows get no listener and no selected state.
        if (item.section == Section.HEADER) {
            holder.itemView.setOnClickListener(null)
            return
        }
        holder.itemView.isSelected = item.isSelected
        // INVISIBLE keeps the check mark's space, so labels do not shift when the selection moves.
        holder.check?.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener { select(item) }
    }

    class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = ViewCompat.requireViewById(view, R.id.ec_module_search_category_label)
        /**
         * findViewById is used because the view may be absent, and the safe call in the bind
         * method then skips it.
         */
        val check: View? = view.findViewById(R.id.ec_module_search_category_check)
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CHOICE = 1
    }
}
