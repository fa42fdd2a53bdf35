package jp.quatedor.emtgecmodule.presenter.iface

import jp.quatedor.emtgecmodule.model.ProductFilterModel
import jp.quatedor.emtgecmodule.model.view.ProductItemViewModel

/**
 * Goods list (search result or favourites).
 */
interface IProductListView : IBaseView {
    /** Shows all goods loaded so far. */
    fun showProducts(products: List<ProductItemViewModel>)

    /** Nothing matched. */
    fun showEmpty()

    fun showFilter(filter: ProductFilterModel)
}
