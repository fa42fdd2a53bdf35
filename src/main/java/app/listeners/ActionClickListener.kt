/*
 * Turns a view click into one call on an object fixed at construction. onClick switches on the
 * action code, casts target to the type that branch expects and calls into it. Codes 0 to 9 each
 * map to one target type, and every other code, negative ones included, falls to the tab-stepping
 * branch. No state is kept between clicks.
 */
package app.listeners

import android.view.View
import android.widget.FrameLayout
import jp.quatedor.emtgecmodule.utility.ECModuleAnalyticsManager
import jp.quatedor.emtgecmodule.view.component.custom.CustomToolBar
import jp.quatedor.emtgecmodule.view.screen.product.detail.ProductDetailFragment
import jp.quatedor.emtgecmodule.view.screen.product.filter.SearchCategoryFragment
import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.ticket.QRShareFragment
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassFragment
import jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckFragment
import jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockFragment
import app.player.HomeTabsFragment
import timber.log.Timber
import java.util.HashMap

/**
 * The action code must match the runtime type of target, because each branch casts with as and a
 * mismatch throws ClassCastException on the click.
 */
class ActionClickListener(
    @JvmField val target: Any,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                target as WebContentFragment

                Timber.d("closeKnob click!")
                target.close()
            }
            1 -> {
                target as CustomToolBar
                // Forwards to the toolbar's own primary listener with the same view; a null
                // listener makes the click do nothing.
                target.primaryClickListener?.onClick(v)
            }
            2 -> {
                target as ProductDetailFragment
                val listener = target.viewModel
                listener.onSelectCart()

                val modelList = HashMap<String, Any>()
                modelList[ECModuleAnalyticsManager.fbEventParam.productId.raw] = target.productId
                // The name comes from the companion object of ProductDetailFragment, not from this
                // instance, while the id is read from target.
                modelList[ECModuleAnalyticsManager.fbEventParam.productName.raw] = ProductDetailFragment.productName

                // The source value picks one of three event names; any source other than 0, 1 or 2
                // logs nothing.
                when(target.source) {
                    0 -> { ECModuleAnalyticsManager.logEvent(ECModuleAnalyticsManager.fbEventList.shopDetailCartTap.evt, modelList) }
                    1 -> { ECModuleAnalyticsManager.logEvent(ECModuleAnalyticsManager.fbEventList.shopListDetailCartTap.evt, modelList) }
                    2 -> { ECModuleAnalyticsManager.logEvent(ECModuleAnalyticsManager.fbEventList.favoriteListDetailCartTap.evt, modelList) }
                    else -> {}
                }
            }
            3 -> {
                target as SearchCategoryFragment
                target.backPressed()
            }
            4 -> {
                // Here target is cast to a FrameLayout, not a fragment, and is passed along with
                // the clicked view.
                FragmentUtil.onDialogButtonClick(v, target as FrameLayout)
            }
            5 -> {
                target as QRShareFragment
                // Codes 5 to 9 hand both the target and the clicked view to a static handler on
                // the target's class.
                QRShareFragment.onReturnClick(target, v)
            }
            6 -> {
                target as TicketListParentFragment
                TicketListParentFragment.onPrevClick(target, v)
            }
            7 -> {
                target as GatePassFragment
                GatePassFragment.onCloseClick(target, v)
            }
            8 -> {
                target as QRCheckFragment
                QRCheckFragment.onCloseClick(target, v)
            }
            9 -> {
                target as VaccineUnlockFragment
                VaccineUnlockFragment.onCloseClick(target, v)
            }
            else -> {
                target as HomeTabsFragment

                // Previous tab, wrapping around to the last one; 0 when there are no tabs
                var position = 0
                val size = target.tabs?.size ?: 0
                if (!target.tabs.isNullOrEmpty()) {
                    position = target.currentPosition - 1
                    // Wraps around: with 3 tabs and currentPosition 0, position becomes -1 and
                    // then 2, the last tab.
                    if (position < 0) position += size
                }
                target.setCurrentTab(position)
            }
        }
    }
}
