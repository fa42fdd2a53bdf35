package app.listeners

import android.view.View
import app.menu.MenuFragment
import app.menu.QrCodeReaderFragment
import app.player.HomeTabsFragment
import java.util.Objects
import jp.co.jalmevel.emtgapp.R
import jp.co.jalmevel.emtgapp.activities.MainActivity
import jp.quatedor.emtgecmodule.utility.ECModuleAnalyticsManager
import jp.quatedor.emtgecmodule.view.component.custom.CustomToolBar
import jp.quatedor.emtgecmodule.view.screen.product.detail.ProductDetailFragment
import jp.quatedor.emtgecmodule.view.screen.shop.top.ShopFragment
import jp.quatedor.emtgecmodule.view.screen.zoomimage.ZoomImageFragment
import jp.soltara.tixpluslib.ticket.ShareDialogFragment
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment

class ClickDispatcher(
    val target: Any?,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val f = target as WebViewFragment
                ha.a_2.a.d("closeButton click!")
                if (f.activity != null) {
                    f.requireActivity().finish()
                }
            }
            1 -> {
                val f = target as WebContainerFragment
                ha.a_2.a.d("arrowRedo click!")
                if (f.webView.canGoForward()) {
                    ha.a_2.a.d("arrowRedo forward!")
                    f.webView.goForward()
                }
            }
            2 -> {
                val delegate = target as J4.e_2
                val editText = delegate.i
                if (editText != null) {
                    editText.text?.clear()
                    delegate.q()
                }
            }
            3 -> {
                val adapter = target as com.google.android.exoplayer2.ui.d_2.i_2
                val controlView = adapter.`this$0$`
                val player = controlView.R_3
                if (player != null) {
                    val parameters = player.L()
                    val currentPlayer = controlView.R_3
                    val builder = parameters.a()
                    // Builds the set of disabled track types with track type 3 added
                    val setBuilder: S4.m_2.a_2<Int> = S4.q_2.a_2<Int>()
                    val disabledTrackTypes: S4.q_2<Int> = parameters.F
                    setBuilder.e(disabledTrackTypes)
                    setBuilder.c(3)
                    val size = setBuilder.b
                    val trackTypes: S4.q_2<Int>
                    if (size != 0) {
                        if (size != 1) {
                            trackTypes = S4.q_2.w(size, setBuilder.a)
                            setBuilder.b = trackTypes.size
                            setBuilder.c = true
                        } else {
                            val element = setBuilder.a[0]
                            Objects.requireNonNull(element)
                            trackTypes = S4.K_2(element as Int)
                        }
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        trackTypes = S4.E_2.q as S4.q_2<Int>
                    }
                    currentPlayer.Q(builder.c(trackTypes).a())
                    controlView.m0.dismiss()
                }
            }
            4 -> {
                val toolBar = target as CustomToolBar
                val onClickListener = toolBar.navigationClickListener
                if (onClickListener != null) {
                    onClickListener.onClick(view)
                }
            }
            5 -> {
                val fragment = target as ProductDetailFragment
                fragment.viewModel.onSelectBottomButton()
                val hashMap = HashMap<String, Any>()
                hashMap[ECModuleAnalyticsManager.fbEventParam.productId.raw] = fragment.productId
                hashMap[ECModuleAnalyticsManager.fbEventParam.productName.raw] = ProductDetailFragment.productName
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
                val fragment = f.currentPageFragment()
                if (fragment != null) {
                    fragment.binding.recyclerView.smoothScrollToPosition(0)
                }
            }
            11 -> {
                val f = target as MenuFragment
                val mainActivity = f.getActivity() as MainActivity?
                val customBottomNavigationViewBar = mainActivity!!.binding.bottomNavigation
                val menuItem = customBottomNavigationViewBar.menu.findItem(R.id.navigation_home)
                customBottomNavigationViewBar.selectItem(menuItem, null)
                menuItem.setChecked(true)
            }
            else -> {
                val f = target as QrCodeReaderFragment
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
