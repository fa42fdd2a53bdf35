package jp.quatedor.emtgecmodule.view.component.container

import jp.quatedor.emtgecmodule.model.ProductFilterModel
import jp.quatedor.emtgecmodule.model.view.ProductDetailViewModel

/**
 * What the host app does for the EC module's screens: navigation between them, login, web pages
 * and notices about the tab. The screen's parent fragment implements it.
 */
interface ECModuleHelper {

    /** Pops the host's back stack (see the host for how name and immediate are used). */
    fun basePopBackStack(name: String?, immediate: Boolean): Boolean

    /** Shows a link (web page, app scheme, ...) the way the host handles links. */
    fun openDetailUrl(detailUrl: String, titleName: String?)

    /** An event the module received was left unhandled. */
    fun onEventIgnored()

    /** An event that needs nothing from the host. */
    fun onNoopEvent()

    fun notifyTabReselected()

    fun notifyStackTopVisible()

    fun notifyTabInvisible()

    fun notifyStackTopInvisible()

    /** true while the module's screen is the top of the host's stack */
    fun isTop(): Boolean

    /** Opens the login page; the result comes back through BaseFragment.onLoginResult. */
    fun toUnLoggedInProcess()

    fun toWebView(url: String)

    /** Opens the URL in an outside browser; false when it could not be opened. */
    fun launchOutBrowser(url: String?): Boolean

    /** Shows a screen the host was asked to show from outside (a shop link). */
    fun handlePendingTab()

    fun showProductListFragment(
        keyword: String?,
        isSaleOnly: Boolean,
        genderFiltering: Boolean,
        goodsFilterModel: ProductFilterModel
    )

    /** pageIndex: the screen the detail is opened from (BaseFragment.SOURCE_*) */
    fun showProductDetailFragment(productId: String, pageIndex: Int)

    fun showFavoriteListFragment()

    fun showSearchCategoryFragment(productFilterModel: ProductFilterModel, defaultCategoryId: String)

    fun showSelectTypeFragment(model: ProductDetailViewModel, initialTypeId: Int)

    fun showZoomImageFragment(imageUrlList: List<String>, initialIndex: Int, color: Int)
}
