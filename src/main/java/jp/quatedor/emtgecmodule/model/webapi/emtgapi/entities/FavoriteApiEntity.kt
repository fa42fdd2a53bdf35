/*
 * Converts the favourite flag into the 1 or 0 that the store API expects and sends it for one
 * product.
 */
package jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities

import io.reactivex.rxjava3.core.Observable

import jp.quatedor.emtgecmodule.model.webapi.emtgapi.ECModuleApiModel

/**
 * お気に入り登録(favorite = true)・解除(false)のリクエスト
 */
internal fun ECModuleApiModel.postFavorite(productId: String, favorite: Boolean): Observable<FavoriteApiResponse> {
    // Refused responses are dropped here, so the caller receives no value for them.
    return emtgStoreApi.postFavorite(
        configurations.aid,
        configurations.uid,
        configurations.secureToken,
        configurations.shopId,
        productId,
        if (favorite) 1 else 0
    ).filter { filterStoreApiResponse(it) }
}
