/*
 * Dispatches a click to one of several targets. The constructor fixes a target and an action code,
 * and onClick casts target to the type the chosen branch expects before calling into it, so a
 * wrong pairing throws ClassCastException. Codes 0 to 8 each name one type, and any other code is
 * treated as the calendar's next-month step.
 */
package app.listeners

import android.os.Bundle
import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import app.feed.CalendarFragment
import jp.quatedor.emtgecmodule.model.ProductFilterModel
import jp.quatedor.emtgecmodule.view.screen.product.detail.ProductDetailFragment
import jp.quatedor.emtgecmodule.view.screen.product.filter.SearchCategoryFragment
import jp.quatedor.emtgecmodule.view.screen.product.filter.SearchCategoryViewAdapter
import jp.quatedor.emtgecmodule.view.screen.product.productlist.ProductListFragment
import jp.quatedor.emtgecmodule.view.screen.product.selecttype.SelectTypeFragment
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment
import jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckFragment
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet
import java.util.Calendar
import timber.log.Timber

class MultiActionClickListener(
    @JvmField val target: Any,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                target as WebContentFragment

                Timber.d("closeButton click!")
                target.close()
            }
            1 -> {
                target as StyledPlayerControlView

                val player = target.player
                // With no player attached, the click does nothing.
                if (player != null) {
                    // The "auto" row of the audio choice: the audio overrides (type 1) are dropped
                    // and audio is enabled again
                    val trackInfo = player.trackSelectionParameters
                    // The parameters are rebuilt from the current ones and assigned back, so all
                    // other track choices stay as they were.
                    player.trackSelectionParameters = trackInfo.buildUpon()
                        .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
                        .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false)
                        .build()
                }
            }
            2 -> {
                target as ProductDetailFragment
                target.backPressed()
            }
            3 -> {
                target as SearchCategoryFragment
                val args = Bundle()
                val recycler = target.binding.searchCategoryRecycler
                (recycler.adapter as SearchCategoryViewAdapter).let { adapter ->
                    val categoryId = adapter.categoryId
                    val sortType = adapter.sortType
                    val saleStatus = adapter.saleStatus
                    // The filter model is built from the adapter's current category, sort and
                    // sale-status choices and stored as a fragment result under this key.
                    args.putSerializable("key_goods_filter_model", ProductFilterModel(categoryId, sortType, saleStatus))
                    target.setFragmentResult(args)
                }
                // The result is set before backPressed runs, so it is already in place when the
                // screen is left.
                target.backPressed()
            }
            4 -> {
                target as ProductListFragment
                val listener = target.viewModel
                listener.onSelectCart()
            }
            5 -> {
                target as SelectTypeFragment
                target.backPressed()
            }
            6 -> {
                target as TicketListParentFragment
                // As in the other listeners, codes 6 to 8 hand the target and the clicked view to
                // a static handler on the target's class.
                TicketListParentFragment.onNextClick(target, v)
            }
            7 -> {
                target as StampCheckFragment
                StampCheckFragment.onRetryAuthClick(target, v)
            }
            8 -> {
                target as WebViewBottomSheet
                WebViewBottomSheet.onTabClick(target, v)
            }
            else -> {
                target as CalendarFragment

                target.currentMonth.add(Calendar.MONTH, 1)
                target.previousMonth.add(Calendar.MONTH, 1)
                target.nextMonth.add(Calendar.MONTH, 1)
                // All three months move forward by the same amount, so whatever gap lies between
                // them is kept. For example, if they hold March, February and April, they become
                // April, March and May. The refresh runs only after all three have moved.
                target.refreshMonth()
            }
        }
    }
}
