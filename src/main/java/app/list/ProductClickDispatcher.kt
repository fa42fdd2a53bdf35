/*
 * One click listener class serves many screens. The kind code chosen at construction decides which
 * owner type the click expects and what it does, such as toggling a panel, opening or reloading
 * web content, going back, forwarding to an inner listener, emitting a React Native event, or
 * opening a calendar or detail URL. It holds no state beyond the owner and the kind.
 */
package app.list

import android.view.View
import app.feed.CalendarFragment
import app.listeners.ModalWebFragment
import app.listeners.SimpleWebFragment
import app.listeners.WebViewFragment
import app.menu.MenuFragment
import com.facebook.react.views.view.ReactViewGroup
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import jp.quatedor.emtgecmodule.view.component.custom.CustomToolBar
import jp.quatedor.emtgecmodule.view.component.viewholder.ProductDetailContentViewHolder
import jp.quatedor.emtgecmodule.view.screen.product.productlist.ProductListFragment
import jp.quatedor.emtgecmodule.view.screen.shop.favorite.FavoriteListFragment

class ProductClickDispatcher(
    @JvmField val owner: Any?,
    @JvmField val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val self = owner as PagedListFragment
                val bar = self.panel
                // A null panel counts as hidden, as do INVISIBLE and GONE, so the click asks
                // showPanel to show it. A visible panel is asked to hide.
                val visible = bar != null && bar.visibility == View.VISIBLE
                self.showPanel(v, !visible)
            }
            1 -> {
                val self = owner as WebViewFragment
                self.openWebView()
            }
            2 -> {
                val self = owner as ModalWebFragment
                self.activity!!.onBackPressed()
            }
            3 -> {
                val self = owner as SimpleWebFragment
                val w = self.webView
                // Without a web view the click is ignored and the reloading flag stays untouched.
                if (w != null) {
                    self.reloading = true
                    w.reload()
                }
            }
            4 -> {
                owner as StyledPlayerControlView
            }
            5 -> {
                val self = owner as CustomToolBar
                val listener = self.B
                // If the inner listener is unset, the click is dropped.
                listener?.onClick(v)
            }
            6 -> {
                // A null owner passes this nullable cast and the safe call then skips the
                // callback. Otherwise the callback receives the clicked view's current selected
                // state.
                val self = owner as ProductDetailContentViewHolder.ClickListener?
                self?.onFavoriteSelect(v.isSelected)
            }
            7 -> {
                val self = owner as ProductListFragment
                self.backPressed()
            }
            8 -> {
                val self = owner as FavoriteListFragment
                self.backPressed()
            }
            9 -> {
                val self = owner as ReactViewGroup
                // A focusable React view was clicked: the script side gets a click event of the
                // view's tag
                (self.context as ReactContext).getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    ?.emit("topClick", self.id)
            }
            10 -> {
                val self = owner as CalendarFragment
                self.openInCalendar(null)
            }
            else -> {
                // Every kind outside 0 through 10 lands here, so an unexpected kind needs a
                // MenuFragment owner or the cast throws.
                val self = owner as MenuFragment
                self.openDetailUrl("https://www.tiktok.com/@example_artist/", null)
            }
        }
    }
}
