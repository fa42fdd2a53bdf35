/*
 * A second shared click listener whose kind code selects the owner type and the action. Branches
 * step back or close a screen through its activity, reload a web view, or forward to an inner
 * listener or presenter. Others hand the click to a static method on the owner's class, or open a
 * full-screen calendar or a detail URL. It keeps no state beyond the owner and the kind.
 */
package app.list

import android.view.View
import app.listeners.ModalWebFragment
import app.listeners.WebContentFragment
import app.listeners.WebViewFragment
import app.feed.CalendarFragment
import app.logging.Logger2 as Logger
import app.menu.MenuFragment
import app.menu.MenuPageFragment
import app.player.HomeTabsFragment
import jp.co.jalmevel.emtgapp.activities.MainActivity
import jp.quatedor.emtgecmodule.utility.ECModuleAnalyticsManager
import jp.quatedor.emtgecmodule.view.component.custom.CustomToolBar
import jp.quatedor.emtgecmodule.view.screen.shop.top.ShopFragment
import jp.soltara.tixpluslib.ticket.ShareDialogFragment
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketFragment
import jp.soltara.tixpluslib.ticket.tickets.TicketPageFragment
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

class ViewClickDispatcher(
    @JvmField val owner: Any?,
    @JvmField val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val self = owner as PagedListFragment
                // activity!! throws NullPointerException once the fragment has no activity; every
                // back-press branch here shares this.
                self.activity!!.onBackPressed()
            }
            1 -> {
                val fragment = owner as WebViewFragment
                Logger.instance.d("closeKnob click!", *emptyArray<Any>())
                val activity = fragment.activity
                // This branch finishes the whole activity rather than pressing back, and does
                // nothing if the fragment has no activity.
                if (activity != null) {
                    activity.finish()
                }
            }
            2 -> {
                val self = owner as ModalWebFragment
                self.activity!!.onBackPressed()
            }
            3 -> {
                val self = owner as WebContentFragment
                Logger.instance.d("btnUpdate click!", *emptyArray<Any>())
                val w = self.webView
                // reloading is set only when a web view exists; otherwise the click does nothing
                // beyond the log line.
                if (w != null) {
                    self.reloading = true
                    w.reload()
                }
            }
            4 -> {
                val self = owner as CustomToolBar
                val listener = self.A
                listener?.onClick(v)
            }
            5 -> {
                val self = owner as ShopFragment
                // The cart tap is logged before the presenter is fetched, so it is recorded even
                // when the presenter is null.
                ECModuleAnalyticsManager.logEvent(
                    ECModuleAnalyticsManager.fbEventList.ShopCartTap.evt
                )
                val presenter = self.C()
                presenter?.onSelectCart()
            }
            6 -> {
                val self = owner as ShareDialogFragment
                // Kinds 6 to 9 each pass the owner and the clicked view to a static method on the
                // owner's own class.
                ShareDialogFragment.C(self, v)
            }
            7 -> {
                val self = owner as SmartTicketFragment
                SmartTicketFragment.E(self, v)
            }
            8 -> {
                val self = owner as TicketPageFragment
                TicketPageFragment.B(self, v)
            }
            9 -> {
                val self = owner as WebViewBottomSheet
                WebViewBottomSheet.E(self, v)
            }
            10 -> {
                val self = owner as HomeTabsFragment
                val calendarFragment = CalendarFragment()
                val parent = self.activity
                // The calendar is built first but shown only when the host is a MainActivity. In
                // any other host it is discarded.
                if (parent is MainActivity) {
                    (parent as MainActivity).showFullScreenFragment(calendarFragment)
                }
            }
            11 -> {
                val self = owner as CalendarFragment
                self.activity!!.onBackPressed()
            }
            12 -> {
                val self = owner as MenuFragment
                self.openDetailUrl("https://twitter.com/example_artist", null)
            }
            else -> {
                // Catches every kind other than 0 through 12; the owner must then be a
                // MenuPageFragment.
                val self = owner as MenuPageFragment
                self.activity!!.onBackPressed()
            }
        }
    }
}
