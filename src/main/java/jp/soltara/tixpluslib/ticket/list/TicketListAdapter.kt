/*
 * Shows the rows that TicketListViewModel builds, tour headings and order cells, in a RecyclerView
 * with one layout for each row kind. getItemViewType maps each item's class to a view type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder casts the holder back by the
 * item's class, so these mappings must stay in step. Each new list is diffed with DIFF, which
 * matches cells by order number and headings by title. A click on a cell hands its item to the
 * view model, which posts the navigation event.
 */
package jp.soltara.tixpluslib.ticket.list

import jp.soltara.tixpluslib.child
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.soltara.tixpluslib.R

/** The ticket list's rows: tour headings and order cells; a cell opens its order. */
class TicketListAdapter(
    private val owner: LifecycleOwner,
    private val viewModel: TicketListViewModel
) : ListAdapter<TicketListViewItem, RecyclerView.ViewHolder>(DIFF) {

    /**
     * The when covers every subclass of the sealed class, so a new row kind will not compile here
     * until it gets its own view type.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is TicketListViewItem.TicketHeaderCell -> TYPE_HEADER
        is TicketListViewItem.TicketSubCell -> TYPE_CELL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any viewType other than TYPE_HEADER gets the cell layout; getItemViewType only ever
        // returns the two constants.
        return if (viewType == TYPE_HEADER) {
            // Inflating against parent with attachToRoot false gives the view the parent's layout
            // params, while RecyclerView adds the view itself.
            HeaderHolder(inflater.inflate(R.layout.item_ticket_list_header_tix, parent, false))
        } else {
            CellHolder(inflater.inflate(R.layout.item_ticket_list_cell_tix, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These casts hold because RecyclerView hands over a holder created for this position's
        // view type; if the two mappings above drift apart, this throws ClassCastException.
        when (val item = getItem(position)) {
            is TicketListViewItem.TicketHeaderCell -> (holder as HeaderHolder).bind(item)
            is TicketListViewItem.TicketSubCell -> (holder as CellHolder).bind(item)
        }
    }

    /**
     * Not inner, because a heading has no click and needs nothing from the adapter.
     */
    private class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.child(R.id.ticket_list_header_title)
        private val artist: TextView = view.child(R.id.ticket_list_header_artist)

        fun bind(item: TicketListViewItem.TicketHeaderCell) {
            title.text = item.title
            artist.text = item.artistName
            // Both texts take the colour stored in the item, so a colour change shows only after
            // the rows are rebuilt and diffed.
            title.setTextColor(item.textColor)
            artist.setTextColor(item.textColor)
        }
    }

    /**
     * Inner so that the click listener can reach the adapter's viewModel.
     */
    private inner class CellHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val colorBar: View = view.child(R.id.ticket_list_cell_color)
        private val date: TextView = view.child(R.id.ticket_list_cell_date)
        private val concert: TextView = view.child(R.id.ticket_list_cell_concert)
        private val venue: TextView = view.child(R.id.ticket_list_cell_venue)
        private val time: TextView = view.child(R.id.ticket_list_cell_time)
        private val count: TextView = view.child(R.id.ticket_list_cell_count)
        private val faceMark: ImageView = view.child(R.id.ticket_list_cell_face)

        fun bind(item: TicketListViewItem.TicketSubCell) {
            date.text = item.date
            concert.text = item.concertName
            venue.text = item.venue
            time.text = item.time
            // The format gets the entered count first and then the total; for example, one of
            // three tickets entered passes 1 and 3.
            count.text = itemView.context.getString(R.string.ticket_list_count, item.enteredCount, item.ticketCount)
            // GONE rather than INVISIBLE, so the mark takes no room in cells without face
            // authentication.
            faceMark.visibility = if (item.hasFaceAuth) View.VISIBLE else View.GONE
            // A '#' is prepended, so a value such as "FF0000" parses as #FF0000. A null or empty
            // value skips parsing. A value parseColor rejects throws IllegalArgumentException and
            // also ends as null.
            val color = try {
                if (item.concertColor.isNullOrEmpty()) null else Color.parseColor("#" + item.concertColor)
            } catch (e: IllegalArgumentException) {
                null
            }
            // Every null case above falls back to the library's default colour resource.
            colorBar.setBackgroundColor(color ?: itemView.context.getColor(R.color.default_color_tix))
            // Binding a recycled holder replaces its listener, so a click always sends the item
            // now bound, not an older one.
            itemView.setOnClickListener { viewModel.onTicketClick(item) }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CELL = 1

        /**
         * areItemsTheSame decides identity: cells match by orderNo, headings by title, and rows of
         * different kinds never match. areContentsTheSame uses data-class equality over every
         * field, textColor included, so any changed field rebinds the row.
         */
        private val DIFF = object : DiffUtil.ItemCallback<TicketListViewItem>() {
            override fun areItemsTheSame(oldItem: TicketListViewItem, newItem: TicketListViewItem): Boolean =
                when {
                    oldItem is TicketListViewItem.TicketSubCell && newItem is TicketListViewItem.TicketSubCell ->
                        oldItem.orderNo == newItem.orderNo
                    // Headings match by title only, so a new artist name under the same title is
                    // diffed as a content change of the same row.
                    oldItem is TicketListViewItem.TicketHeaderCell && newItem is TicketListViewItem.TicketHeaderCell ->
                        oldItem.title == newItem.title
                    else -> false
                }

            override fun areContentsTheSame(oldItem: TicketListViewItem, newItem: TicketListViewItem): Boolean =
                oldItem == newItem
        }
    }
}
