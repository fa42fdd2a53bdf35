/*
 * Requests the shop's category list with the common fields.
 */
package jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities

import io.reactivex.rxjava3.core.Observable

import jp.quatedor.emtgecmodule.model.webapi.emtgapi.ECModuleApiModel

/**
 * 商品カテゴリ一覧を取得するリクエスト
 */
internal fun ECModuleApiModel.getCategoryList(): Observable<CategoryListApiResponse> {
    // A response that is not status true with code 200 is logged and dropped, which leaves the
    // Observable empty.
    return emtgStoreApi.postCategoryList(
        configurations.aid,
        configurations.uid,
        configurations.secureToken,
        configurations.shopId
    ).filter { filterStoreApiResponse(it) }
}
