package jp.quatedor.emtgecmodule.model.webapi.emtgapi

/**
 * Fields every store API response carries.
 */
interface StoreApiResponse {
    /** true when the request was processed */
    val status: Boolean?

    /** result code (200 on success) */
    val code: Int?

    /** message to show when the request failed */
    val message: String?
}
