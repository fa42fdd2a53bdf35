/*
 * Keeps the products loaded so far, asks the subclass for the next page and shows the growing
 * list. loadMore works out the page number from the number of products it holds and stops once a
 * page comes back short. The loading flag keeps two loads from running at once. attachView starts
 * the first load, or shows the kept products again.
 */
package jp.quatedor.emtgecmodule.presenter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.quatedor.emtgecmodule.configuration.ECModuleConfiguration
import jp.quatedor.emtgecmodule.model.view.ProductItemViewModel
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.ECModuleApiModel
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.ProductListApiResponse
import jp.quatedor.emtgecmodule.presenter.iface.IProductListView
import jp.quatedor.emtgecmodule.utility.Logger

/**
 * A goods list loaded page by page; subclasses say which list.
 */
abstract class ProductPagePresenter(apiModel: ECModuleApiModel) : BasePresenter<IProductListView>(apiModel) {

    private val products = mutableListOf<ProductItemViewModel>()
    private var hasMore = true
    private var loading = false
    private val pageSize = ECModuleConfiguration.PAGE_SIZE

    /** BaseFragment.SOURCE_* of the screen, passed on to the product detail */
    protected abstract val source: Int

    protected abstract fun requestPage(page: Int, limit: Int): Observable<ProductListApiResponse>

    override fun attachView(view: IProductListView) {
        super.attachView(view)
        if (products.isEmpty()) {
            onRefreshScreen()
        } else {
            view.showProducts(products)
        }
    }

    open fun onRefreshScreen() {
        // Clearing the disposables cancels a load in flight without calling its callbacks. loading
        // must therefore be reset here, or loadMore would stay blocked.
        disposables.clear()
        products.clear()
        hasMore = true
        loading = false
        view?.hideError()
        view?.showProducts(products)
        loadMore()
    }

    fun loadMore() {
        if (loading || !hasMore) return
        loading = true
        // Pages start at 1. With a page size of 20, 0 products gives page 1 and 40 products give
        // page 3.
        val page = products.size / pageSize + 1
        view?.showProgress(true)
        disposables.add(
            requestPage(page, pageSize)
                .map { ProductItemViewModel.from(it) }
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.showProgress(false) }
                .subscribe({ items ->
                    products.addAll(items)
                    // A page shorter than pageSize ends the list, so later loadMore calls do
                    // nothing until a refresh.
                    hasMore = items.size == pageSize
                    loading = false
                    view?.showProducts(products)
                    // An empty first result shows the empty state.
                    if (products.isEmpty()) {
                        view?.showEmpty()
                    }
                }, { error ->
                    Logger.d("loadMore: ${error.message}")
                    // Resetting loading on error lets the next loadMore call retry the same page.
                    loading = false
                    view?.showError(null)
                })
        )
    }

    fun onSelectProduct(index: Int) {
        // An index outside the list is ignored.
        val product = products.getOrNull(index) ?: return
        view?.helper?.showProductDetailFragment(product.productId, source)
    }
}
