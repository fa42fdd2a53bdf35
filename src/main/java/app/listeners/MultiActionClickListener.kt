package app.listeners

import P3.p_2
import S3.o_2
import android.os.Bundle
import android.view.View
import com.google.android.exoplayer2.ui.R
import com.google.android.exoplayer2.ui.d_2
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
import java.util.HashMap
import java.util.HashSet

class MultiActionClickListener(
    @JvmField val target: Any,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                target as WebContentFragment

                ha.a_2.a.d("closeButton click!")
                target.close()
            }
            1 -> {
                target as d_2.a_2

                val dialog = target.`this$0$`

                val trackSelectionDialogBuilder = dialog.R_3
                if (trackSelectionDialogBuilder != null) {
                    val trackInfo = trackSelectionDialogBuilder.L()

                    val override = trackInfo.E

                    val overrides = HashMap(override.b)

                    // Drop the overrides whose track type is 1 (audio)
                    val iterator = overrides.values.iterator()
                    while (iterator.hasNext()) {
                        val trackSelectionOverride = iterator.next()
                        if (o_2.g(trackSelectionOverride.b.f[0].s) == 1) {
                            iterator.remove()
                        }
                    }

                    val overrideTrackFormatUtil = p_2(overrides)

                    val disabledRendererIndices = HashSet(trackInfo.F)
                    disabledRendererIndices.remove(1)

                    val parametersBuilder = trackInfo.a()
                    val lastMutableVal = parametersBuilder.d(overrideTrackFormatUtil)
                        .c(disabledRendererIndices)
                    dialog.R_3.Q(lastMutableVal.a())

                    val text = dialog.resources.getString(R.string.exo_track_selection_auto)

                    dialog.k0.b[1] = text
                    dialog.m0.dismiss()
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
                    args.putSerializable("key_goods_filter_model", ProductFilterModel(categoryId, sortType, saleStatus))
                    target.setFragmentResult(args)
                }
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
                target.refreshMonth()
            }
        }
    }
}
