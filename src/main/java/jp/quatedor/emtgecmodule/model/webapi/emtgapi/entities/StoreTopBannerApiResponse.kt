package jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities

import com.google.gson.annotations.SerializedName

import jp.quatedor.emtgecmodule.model.webapi.emtgapi.StoreApiResponse

/**
 * ストアトップのバナー情報を取得したレスポンス
 */
data class StoreTopBannerApiResponse(
    @SerializedName("status")
    override val status: Boolean?,

    @SerializedName("code")
    override val code: Int?,

    @SerializedName("message")
    override val message: String?,

    /** ホームバナー情報の配列 */
    @SerializedName("top_banners")
    val topBanners: List<TopBanner>?
) : StoreApiResponse {

    /**
     * ホームバナー一枚分の情報
     */
    data class TopBanner(
        @SerializedName("top_banner")
        val topBanner: String?,
        @SerializedName("url")
        val url: String?,
        @SerializedName("width")
        val width: Int?,
        @SerializedName("height")
        val height: Int?
    )
}
