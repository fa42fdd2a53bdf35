package jp.quatedor.emtgecmodule.presenter.iface

import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.CategoryListApiResponse

/**
 * Category, order and sale-status filter.
 */
interface ISearchCategoryView : IBaseView {
    fun showCategories(categories: List<CategoryListApiResponse.Category>)

    /** The rows' selections changed. */
    fun refreshItems()
}
