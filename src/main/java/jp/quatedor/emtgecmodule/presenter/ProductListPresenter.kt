/*
 * Pages through the store goods for a fixed keyword, sale-only flag and gender flag, plus a filter
 * that the filter screen can replace. Each page request reads the current filter, so a new filter
 * applies from the refresh it starts.
 */
package jp.quatedor.emtgecmodule.presenter

import io.reactivex.rxjava3.core.Observable
import jp.quatedor.emtgecmodule.model.ProductFilterModel
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.ECModuleApiModel
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.ProductListApiResponse
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.getProductList
import jp.quatedor.emtgecmodule.presenter.iface.IProductListView
import jp.quatedor.emtgecmodule.view.component.container.BaseFragment

/**
 * Goods matching a keyword and a filter.
 */
class ProductListPresenter(
    private val keyword: String?,
    private val isSaleOnly: Boolean,
    private val genderFiltering: Boolean,
    filter: ProductFilterModel,
    apiModel: ECModuleApiModel = ECModuleApiModel()
) : ProductPagePresenter(apiModel) {

    var filter: ProductFilterModel = filter
        private set

    override val source: Int = BaseFragment.SOURCE_PRODUCT_LIST

    override fun requestPage(page: Int, limit: Int): Observable<ProductListApiResponse> =
        apiModel.getProductList(page, limit, keyword, filter, isSaleOnly, genderFiltering)

    /**
     * The filter is shown before super starts loading or shows the kept products again.
     */
    override fun attachView(view: IProductListView) {
        view.showFilter(filter)
        super.attachView(view)
    }

    /** Opens the filter screen with the current conditions. */
    fun onSelectFilter() {
        // The category id is passed as empty text when the filter has none.
        view?.helper?.showSearchCategoryFragment(filter, filter.categoryId.orEmpty())
    }

    /**
     * A new filter restarts the list from page 1, which drops the loaded goods and cancels running
     * requests.
     */
    fun onFilterChanged(filter: ProductFilterModel) {
        this.filter = filter
        view?.showFilter(filter)
        onRefreshScreen()
    }
}
