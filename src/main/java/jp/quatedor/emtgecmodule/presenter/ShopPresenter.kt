/*
 * Drives the store top: a banner list and a goods list fetched page by page, each requested on an
 * IO thread and delivered on the main thread. onRefreshScreen cancels pending requests, resets the
 * paging state and starts both loads. requestMoreGoodList asks for the page after those already
 * held in cachedModel, guarded by loading and hasMore. attachView either starts that refresh or,
 * when goods are cached, redraws the cached banners and goods into the new view. Taps on goods and
 * banners become screens through the view's helper.
 */
package jp.quatedor.emtgecmodule.presenter

import android.net.Uri
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.quatedor.emtgecmodule.configuration.ECModuleConfiguration
import jp.quatedor.emtgecmodule.model.ProductFilterModel
import jp.quatedor.emtgecmodule.model.view.ShopViewModel
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.ECModuleApiModel
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.StoreTopBannerApiResponse
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.getProductList
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.getStoreTopBanner
import jp.quatedor.emtgecmodule.presenter.iface.IShopView
import jp.quatedor.emtgecmodule.utility.Logger
import jp.quatedor.emtgecmodule.view.component.container.BaseFragment
import shop.presenter.rx.GoodListConsumer

/**
 * Store top: banners, and the goods list loaded page by page.
 */
class ShopPresenter(apiModel: ECModuleApiModel = ECModuleApiModel()) : BasePresenter<IShopView>(apiModel) {

    /** false once a page came back short or empty */
    @JvmField
    var hasMore = true

    /** all goods loaded so far */
    @JvmField
    var cachedModel: ShopViewModel? = null

    /**
     * Items per page; the page number is derived from it, so changing it after goods are loaded
     * shifts which page is asked for next.
     */
    @JvmField
    var pageSize = ECModuleConfiguration.PAGE_SIZE

    /** true while a page request is running */
    @JvmField
    var loading = false

    /**
     * Last banners with a non-empty image, kept so attachView can show them again without a
     * request.
     */
    private var banners: List<StoreTopBannerApiResponse.TopBanner> = emptyList()

    override fun attachView(view: IShopView) {
        super.attachView(view)
        val cached = cachedModel
        if (cached == null) {
            onRefreshScreen()
        } else {
            // The view was made again (back from another screen): show what is loaded.
            view.showBanners(banners)
            // showUpdateData appends, so clearing first keeps the goods from appearing twice.
            view.clearGoods()
            view.showUpdateData(cached)
        }
    }

    fun onRefreshScreen() {
        // Disposing does not reach the error handler, so loading is reset by hand; otherwise
        // requestMoreGoodList would return at once. cachedModel is nulled so the next request asks
        // for page 1.
        disposables.clear()
        cachedModel = null
        hasMore = true
        loading = false
        view?.hideError()
        view?.clearGoods()
        loadBanners()
        requestMoreGoodList()
    }

    private fun loadBanners() {
        disposables.add(
            apiModel.getStoreTopBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    banners = response.topBanners.orEmpty().filter { !it.topBanner.isNullOrEmpty() }
                    // banners is assigned before the view gets it, so onSelectBanner indexes the
                    // same list the view shows.
                    view?.showBanners(banners)
                }, { error ->
                    Logger.d("getStoreTopBanner: ${error.message}")
                })
        )
    }

    /** Loads the page after the goods loaded so far. */
    fun requestMoreGoodList() {
        // Drops the call while a page is loading or after the last page, so repeated scroll
        // triggers send only one request.
        if (loading || !hasMore) return
        loading = true
        // Example: with pageSize 20, 40 goods loaded gives 40 / 20 + 1 = page 3, and nothing
        // loaded gives page 1. Integer division rounds a partial count down, so 45 goods also give
        // page 3.
        val page = (cachedModel?.shopDataList?.size ?: 0) / pageSize + 1
        Logger.d("requestMoreGoodList: page=$page")
        view?.showProgress(true)
        disposables.add(
            apiModel.getProductList(page, pageSize, null, null, isSaleOnly = false, genderFiltering = false)
                .map { ShopViewModel.from(it) }
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.showProgress(false) }
                .subscribe(GoodListConsumer<ShopViewModel>(this)) { error ->
                    Logger.d("requestMoreGoodList: ${error.message}")
                    // Success goes to GoodListConsumer, which is given this presenter. The error
                    // branch clears loading itself so a later call can try the same page again.
                    loading = false
                    view?.showError(null)
                }
        )
    }

    /** index: position in the goods list */
    fun onSelectProduct(index: Int) {
        // An index outside the loaded goods, or no goods yet, does nothing.
        val product = cachedModel?.shopDataList?.getOrNull(index) ?: return
        view?.helper?.showProductDetailFragment(product.productId, BaseFragment.SOURCE_SHOP)
    }

    /** A shop link opens its screen; any other link opens in the browser. */
    fun onSelectBanner(index: Int) {
        val url = banners.getOrNull(index)?.url
        if (url.isNullOrEmpty()) return
        // Example: a shop link with name=category and category_id=7 matches CATEGORY, ignoring
        // case, and opens the list filtered by category 7. Any other name reads product_id
        // instead.
        if (url.startsWith(SHOP_LINK_SCHEME)) {
            val uri = Uri.parse(url)
            val name = uri.getQueryParameter("name")
            val targetId = if (name.equals(SCREEN_CATEGORY, ignoreCase = true)) {
                uri.getQueryParameter("category_id")
            } else {
                uri.getQueryParameter("product_id")
            }
            // A missing name matches neither screen, so openScreen then does nothing.
            openScreen(name, targetId)
        } else {
            view?.helper?.launchOutBrowser(url)
        }
    }

    /**
     * Opens the screen a shop link names: PRODUCTDETAIL (targetId = product id) or CATEGORY
     * (targetId = category id). SHOP needs nothing, as the store top is shown.
     */
    fun openScreen(screenName: String?, targetId: String?) {
        // Nothing happens without a helper or an id. A name matching neither screen, such as SHOP,
        // is ignored.
        val helper = view?.helper ?: return
        if (targetId.isNullOrEmpty()) return
        if (screenName.equals(SCREEN_PRODUCT_DETAIL, ignoreCase = true)) {
            helper.showProductDetailFragment(targetId, BaseFragment.SOURCE_SHOP)
        } else if (screenName.equals(SCREEN_CATEGORY, ignoreCase = true)) {
            helper.showProductListFragment(null, false, false, ProductFilterModel(categoryId = targetId))
        }
    }

    fun onSelectToolbarFavorite() {
        view?.helper?.showFavoriteListFragment()
    }

    companion object {
        /**
         * Links starting with this prefix are shop links; the screen names are compared ignoring
         * case.
         */
        const val SHOP_LINK_SCHEME = "ecmodule://"
        const val SCREEN_PRODUCT_DETAIL = "PRODUCTDETAIL"
        const val SCREEN_CATEGORY = "CATEGORY"
    }
}
