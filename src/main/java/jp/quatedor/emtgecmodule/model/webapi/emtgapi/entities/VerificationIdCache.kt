package jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities

/**
 * Last verification-id result, shared by every ECModuleApiModel. Read and written under the
 * request lock of VerificationIdApiEntity.
 */
internal object VerificationIdCache {
    var cachedResponse: VerificationIdApiResponse? = null

    /** System.currentTimeMillis() of the last update of cachedResponse */
    var lastVerificationIdFetchTime: Long? = null

    var lastFailureTime: Long? = null

    var lastFailure: Throwable? = null
}
