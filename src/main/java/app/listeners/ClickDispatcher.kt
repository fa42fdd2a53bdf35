/*
 * Handles clicks for many screens with one listener, where `type` selects the branch and fixes the
 * class that `target` is cast to. Types 0 to 11 each have their own branch, and any other value
 * falls through to the torch toggle of the QR reader. Branches 4, 8 and 9 pass the clicked view
 * on, and the rest act only on `target`.
 */
package app.listeners

import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.material.textfield.TextInputLayout
import app.menu.MenuFragment
import app.menu.QrCodeReaderFragment
import app.player.HomeTabsFragment
import jp.co.jalmevel.emtgapp.R
import jp.co.jalmevel.emtgapp.activities.MainActivity
import jp.quatedor.emtgecmodule.utility.ECModuleAnalyticsManager
import jp.quatedor.emtgecmodule.view.component.custom.CustomToolBar
import jp.quatedor.emtgecmodule.view.screen.product.detail.ProductDetailFragment
import jp.quatedor.emtgecmodule.view.screen.shop.top.ShopFragment
import jp.quatedor.emtgecmodule.view.screen.zoomimage.ZoomImageFragment
import timber.log.Timber
import jp.soltara.tixpluslib.ticket.ShareDialogFragment
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment

class ClickDispatcher(
    val target: Any?,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val f = target as WebViewFragment
                Timber.d("closeButton click!")
                // requireActivity throws when the fragment is not attached, so the null check
                // keeps a late click from crashing.
                if (f.activity != null) {
                    f.requireActivity().finish()
                }
            }
            1 -> {
                val f = target as WebContainerFragment
                Timber.d("arrowRedo click!")
                // With no forward history the click only logs.
                if (f.webView.canGoForward()) {
                    Timber.d("arrowRedo forward!")
                    f.webView.goForward()
                }
            }
            2 -> {
                val layout = target as TextInputLayout
                val editText = layout.editText
                // The text is cleared in place rather than replaced. The end icon state is then
                // refreshed so the icon reflects the change. Nothing happens if the layout has no
                // edit text.
                if (editText != null) {
                    editText.text?.clear()
                    layout.refreshEndIconDrawableState()
                }
            }
            3 -> {
                val controlView = target as StyledPlayerControlView
                val player = controlView.player
                // A control view with no attached player ignores the click.
                if (player != null) {
                    // The "off" row of the subtitle choice: text tracks (type 3) are disabled
                    val parameters = player.trackSelectionParameters
                    // buildUpon copies the current parameters, so only the text track setting
                    // changes.
                    player.trackSelectionParameters = parameters.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
                }
            }
            4 -> {
                val toolBar = target as CustomToolBar
                val onClickListener = toolBar.navigationClickListener
                // The same clicked view is handed to the toolbar's own navigation listener. With
                // none set, the click is dropped.
                if (onClickListener != null) {
                    onClickListener.onClick(view)
                }
            }
            5 -> {
                val fragment = target as ProductDetailFragment
                // The view model reacts before the analytics event is logged. The product name
                // comes from the class-level value, not from this fragment instance.
                fragment.viewModel.onSelectBottomButton()
                val hashMap = HashMap<String, Any>()
                hashMap[ECModuleAnalyticsManager.fbEventParam.productId.raw] = fragment.productId
                hashMap[ECModuleAnalyticsManager.fbEventParam.productName.raw] = ProductDetailFragment.productName
                // The source screen picks one of three add-to-cart events, and any other value
                // logs nothing.
                when (fragment.sourceScreen) {
                    0 -> ECModuleAnalyticsManager.Companion.logEvent(
                        ECModuleAnalyticsManager.fbEventList.shopDetailAddCartTap.evt,
                        hashMap
                    )
                    1 -> ECModuleAnalyticsManager.Companion.logEvent(
                        ECModuleAnalyticsManager.fbEventList.shopListDetailAddCartTap.evt,
                        hashMap
                    )
                    2 -> ECModuleAnalyticsManager.Companion.logEvent(
                        ECModuleAnalyticsManager.fbEventList.favoriteListDetailAddCartTap.evt,
                        hashMap
                    )
                }
            }
            6 -> {
                val fragment = target as ShopFragment
                // The favorite tap is logged before the view model handles the selection.
                ECModuleAnalyticsManager.Companion.logEvent(
                    ECModuleAnalyticsManager.fbEventList.ShopFavoriteTap.evt
                )
                fragment.viewModel.onSelectToolbarFavorite()
            }
            7 -> {
                val fragment = target as ZoomImageFragment
                fragment.backPressed()
            }
            8 -> {
                ShareDialogFragment.handleViewClick(target as ShareDialogFragment, view)
            }
            9 -> {
                TicketListParentFragment.handleViewClick(target as TicketListParentFragment, view)
            }
            10 -> {
                val f = target as HomeTabsFragment
                val fragment = f.currentPage()
                // Scrolls the current page's list back to the first item. If there is no current
                // page, the click does nothing.
                if (fragment != null) {
                    fragment.binding.recyclerView.smoothScrollToPosition(0)
                }
            }
            11 -> {
                val f = target as MenuFragment
                val mainActivity = f.getActivity() as MainActivity?
                val customBottomNavigationViewBar = mainActivity!!.binding.bottomNavigation
                val menuItem = customBottomNavigationViewBar.menu.findItem(R.id.navigation_home)
                // The home item is selected through the bar first and then marked checked, so the
                // bar shows home as active.
                customBottomNavigationViewBar.itemSelected(menuItem, null)
                menuItem.setChecked(true)
            }
            else -> {
                val f = target as QrCodeReaderFragment
                // Worked example: when isTorchOn is false, it becomes true, the button is marked
                // selected and the torch is turned on. The next click reverses all three. The flag
                // and the button state are updated before the torch call.
                val wasOn = f.isTorchOn
                val turnOn = !wasOn
                f.isTorchOn = turnOn
                f.binding.torchButton.setSelected(turnOn)
                if (!wasOn) {
                    f.binding.scannerLayout.barcodeView.setTorch(true)
                } else {
                    f.binding.scannerLayout.barcodeView.setTorch(false)
                }
            }
        }
    }
}
