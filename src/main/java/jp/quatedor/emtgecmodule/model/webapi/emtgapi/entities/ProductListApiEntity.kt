/*
 * Builds the page requests of the two goods lists from the configuration, the page number and the
 * caller's conditions. Both drop refused responses.
 */
package jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities

import io.reactivex.rxjava3.core.Observable

import jp.quatedor.emtgecmodule.model.ProductFilterModel
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.ECModuleApiModel

/**
 * 商品一覧の1ページを取得するリクエスト
 */
internal fun ECModuleApiModel.getProductList(
    page: Int,
    limit: Int,
    keyword: String?,
    filter: ProductFilterModel?,
    isSaleOnly: Boolean,
    genderFiltering: Boolean
): Observable<ProductListApiResponse> {
    // An empty keyword or category id becomes null and so is not sent; the sort and sale status of
    // a null filter are also left out. The two flags are sent as 1 or 0.
    return emtgStoreApi.postProductList(
        configurations.aid,
        configurations.uid,
        configurations.secureToken,
        configurations.shopId,
        page,
        limit,
        keyword?.takeIf { it.isNotEmpty() },
        filter?.categoryId?.takeIf { it.isNotEmpty() },
        filter?.sortType,
        filter?.saleStatus,
        if (isSaleOnly) 1 else 0,
        if (genderFiltering) 1 else 0
    ).filter { filterStoreApiResponse(it) }
}

/**
 * お気に入り商品一覧の1ページを取得するリクエスト
 */
internal fun ECModuleApiModel.getFavoriteList(page: Int, limit: Int): Observable<ProductListApiResponse> {
    // The favourite list takes only page and limit; no keyword or filter applies to it.
    return emtgStoreApi.postFavoriteList(
        configurations.aid,
        configurations.uid,
        configurations.secureToken,
        configurations.shopId,
        page,
        limit
    ).filter { filterStoreApiResponse(it) }
}
