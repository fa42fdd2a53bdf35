/*
 * Binds each smart-ticket row by subscribing its views to the row item's LiveData fields, so later
 * changes from the view model reach the visible row without a rebind. Each ViewHolder records
 * every observer it registers with the lifecycle owner. It removes them all before binding a new
 * item and when the view is recycled, so a reused holder never reacts to its previous item. Clicks
 * go to the view model together with the row's item.
 */
package jp.soltara.tixpluslib.ticket.smartticket

import jp.soltara.tixpluslib.child
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.BindingAdapters

/** Rows of a smart ticket: seat, holder, entry state, vaccine button and the blur overlay. */
class SmartTicketAdapter(
    private val owner: LifecycleOwner,
    private val viewModel: SmartTicketViewModel
) : ListAdapter<SmartTicketListItem, SmartTicketAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_smart_ticket_tix, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Dropping the observers here stops a recycled view from being written by the item it last
     * showed until it is bound again.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.unbind()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val seat: TextView = view.child(R.id.smart_ticket_seat)
        private val name: TextView = view.child(R.id.smart_ticket_name)
        private val stamped: TextView = view.child(R.id.smart_ticket_stamped)
        private val contact: Button = view.child(R.id.smart_ticket_contact)
        private val vaccine: ImageButton = view.child(R.id.smart_ticket_vaccine)
        private val blurLayout: View = view.child(R.id.smart_ticket_blur)
        private val blurMark: ImageView = view.child(R.id.blur_mark)
        private val blurTitle: TextView = view.child(R.id.blur_title)
        private val blurMessage: TextView = view.child(R.id.blur_message)
        private val blurExpired: TextView = view.child(R.id.blur_expired_at)
        private val blurButton: Button = view.child(R.id.blur_button)
        /**
         * Each LiveData is paired with the observer registered on it, because unbind needs both to
         * remove the observer.
         */
        private val bound = mutableListOf<Pair<LiveData<*>, Observer<*>>>()

        /**
         * The observer is tied to the owner's lifecycle and also recorded, so it can be removed
         * early when the holder is rebound.
         */
        private fun <T> watch(data: LiveData<T>, block: (T?) -> Unit) {
            val observer = Observer<T> { block(it) }
            data.observe(owner, observer)
            bound.add(data to observer)
        }

        fun bind(item: SmartTicketListItem) {
            // Clears the previous item's observers first; without this step, a rebound holder
            // would also be written by the old item's LiveData.
            unbind()
            name.text = item.name
            // The contact button stays hidden on the first row (position 0) and whenever no
            // contact is known; for example, position 2 with contact "" stays hidden.
            contact.visibility = if (item.position > 0 && !item.contact.isNullOrEmpty()) View.VISIBLE else View.GONE
            contact.setOnClickListener { viewModel.onContactClick(item) }
            vaccine.setOnClickListener { viewModel.onVaccineClick(item) }
            blurButton.setOnClickListener { viewModel.onBlurButtonClick(item) }
            watch(item.seat) { seat.text = it.orEmpty() }
            watch(item.stampedText) {
                stamped.text = it.orEmpty()
                stamped.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            watch(item.vaccineStatus) {
                // A null status counts as -1, and any negative status hides the button, as with
                // the -1 the view model sets for concerts that need no vaccine check.
                val status = it ?: -1
                vaccine.visibility = if (status < 0) View.GONE else View.VISIBLE
                BindingAdapters.setVaccineImage(vaccine, status)
            }
            val blur = item.blurItem
            // The overlay shows only when noneBlurFlg is exactly false; both true and null hide
            // it.
            watch(blur.noneBlurFlg) { blurLayout.visibility = if (it != false) View.GONE else View.VISIBLE }
            // A null resource id clears the mark instead of keeping the last image.
            watch(blur.blurMarkResId) { if (it == null) blurMark.setImageDrawable(null) else blurMark.setImageResource(it) }
            watch(blur.blurTitle) { blurTitle.text = it.orEmpty() }
            watch(blur.blurMessage) { blurMessage.text = it.orEmpty() }
            watch(blur.expiredAt) {
                blurExpired.text = it.orEmpty()
                blurExpired.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            watch(blur.blurButtonText) {
                blurButton.text = it.orEmpty()
                blurButton.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }

        @Suppress("UNCHECKED_CAST")
        fun unbind() {
            // The star-projected pairs are cast to Any? so that removeObserver accepts them;
            // generics are erased, so the casts pass at runtime.
            bound.forEach { (data, observer) -> (data as LiveData<Any?>).removeObserver(observer as Observer<Any?>) }
            bound.clear()
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<SmartTicketListItem>() {
            override fun areItemsTheSame(oldItem: SmartTicketListItem, newItem: SmartTicketListItem) =
                oldItem.userTicketId == newItem.userTicketId

            override fun areContentsTheSame(oldItem: SmartTicketListItem, newItem: SmartTicketListItem) =
                oldItem === newItem
        }
    }
}
