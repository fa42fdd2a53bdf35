/*
 * Sends one cart addition with the common fields and the member's verification ids.
 */
package jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities

import io.reactivex.rxjava3.core.Observable

import jp.quatedor.emtgecmodule.model.webapi.emtgapi.ECModuleApiModel

/**
 * 商品をカートに追加するリクエスト。本人確認IDの2つが揃っている時のみ送る。
 */
internal fun ECModuleApiModel.postCartAdd(
    productId: String,
    typeId: Int?,
    quantity: Int,
    ids: VerificationIdApiResponse
): Observable<CartAddApiResponse> {
    // Missing ids go out as empty strings. A refused response is filtered out, so the Observable
    // completes without a value.
    return emtgStoreApi.postCartAdd(
        configurations.aid,
        configurations.uid,
        configurations.secureToken,
        configurations.shopId,
        productId,
        typeId,
        quantity,
        ids.verificationId01.orEmpty(),
        ids.verificationId02.orEmpty()
    ).filter { filterStoreApiResponse(it) }
}
