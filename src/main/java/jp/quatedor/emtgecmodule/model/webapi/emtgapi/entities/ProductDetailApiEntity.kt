/*
 * Requests the detail of one product by its id.
 */
package jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities

import io.reactivex.rxjava3.core.Observable

import jp.quatedor.emtgecmodule.model.webapi.emtgapi.ECModuleApiModel

/**
 * 商品詳細を取得するリクエスト
 */
internal fun ECModuleApiModel.getProductDetail(productId: String): Observable<ProductDetailApiResponse> {
    // Only a processed response with code 200 passes. Any other response completes the Observable
    // without a value, and firstOrError in ProductDetailPresenter turns that into an error.
    return emtgStoreApi.postProductDetail(
        configurations.aid,
        configurations.uid,
        configurations.secureToken,
        configurations.shopId,
        productId
    ).filter { filterStoreApiResponse(it) }
}
