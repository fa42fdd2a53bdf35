/*
 * Feeds the member's favourites into the paged list that ProductPagePresenter manages.
 */
package jp.quatedor.emtgecmodule.presenter

import io.reactivex.rxjava3.core.Observable
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.ECModuleApiModel
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.ProductListApiResponse
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.getFavoriteList
import jp.quatedor.emtgecmodule.view.component.container.BaseFragment

/**
 * The member's favourite goods.
 */
class FavoriteListPresenter(apiModel: ECModuleApiModel = ECModuleApiModel()) : ProductPagePresenter(apiModel) {

    /**
     * Tells the product detail screen that it was opened from the favourite list.
     */
    override val source: Int = BaseFragment.SOURCE_FAVORITE_LIST

    /**
     * Each page comes from the favourite list request, with the page and limit chosen by
     * ProductPagePresenter.
     */
    override fun requestPage(page: Int, limit: Int): Observable<ProductListApiResponse> =
        apiModel.getFavoriteList(page, limit)
}
