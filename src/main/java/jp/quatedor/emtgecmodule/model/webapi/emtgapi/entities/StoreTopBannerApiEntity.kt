/*
 * Builds the store top banner request from the configuration's aid, uid, secureToken and shopId,
 * and passes on only responses that filterStoreApiResponse accepts.
 */
package jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities

import io.reactivex.rxjava3.core.Observable

import jp.quatedor.emtgecmodule.model.webapi.emtgapi.ECModuleApiModel

/**
 * ストアトップのバナー情報を取得するリクエスト
 */
internal fun ECModuleApiModel.getStoreTopBanner(): Observable<StoreTopBannerApiResponse> {
    return emtgStoreApi.postStoreTopBanner(
        configurations.aid,
        configurations.uid,
        configurations.secureToken,
        configurations.shopId
    ).filter { filterStoreApiResponse(it) }
}
