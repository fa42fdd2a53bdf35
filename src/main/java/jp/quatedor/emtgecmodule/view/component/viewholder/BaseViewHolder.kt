package jp.quatedor.emtgecmodule.view.component.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions

/**
 * Base of the EC module's view holders: binds an Item and reports taps to a Listener.
 */
abstract class BaseViewHolder<Item, Listener>(view: View) : RecyclerView.ViewHolder(view) {

    /** Image options for the pager a holder shows (null: none besides the holder's own). */
    var pagerAdapterOption: RequestOptions? = null

    abstract fun onBindViewHolder(item: Item?, listener: Listener?)

    /** The holder is no longer shown: stop what it runs and drop its listener. */
    open fun onViewRecycled() {
    }

    /** Sets the image shown where one of the holder's images is missing or fails. */
    open fun setErrorThumbnailImage() {
    }

    fun bind(item: Item?, listener: Listener?) {
        onBindViewHolder(item, listener)
        setErrorThumbnailImage()
    }
}
