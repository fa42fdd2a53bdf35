package jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities

import com.google.gson.annotations.SerializedName

import jp.quatedor.emtgecmodule.model.webapi.emtgapi.StoreApiResponse

/**
 * カート追加のレスポンス
 */
data class CartAddApiResponse(
    @SerializedName("status")
    override val status: Boolean?,

    @SerializedName("code")
    override val code: Int?,

    @SerializedName("message")
    override val message: String?,

    /** number of items in the cart after the request */
    @SerializedName("cart_count")
    val cartCount: Int?
) : StoreApiResponse
