package jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities

import com.google.gson.annotations.SerializedName

import jp.quatedor.emtgecmodule.model.webapi.emtgapi.StoreApiResponse

/**
 * お気に入り登録・解除のレスポンス
 */
data class FavoriteApiResponse(
    @SerializedName("status")
    override val status: Boolean?,

    @SerializedName("code")
    override val code: Int?,

    @SerializedName("message")
    override val message: String?,

    /** the product's favourite state after the request */
    @SerializedName("is_favorite")
    val isFavorite: Boolean?
) : StoreApiResponse
