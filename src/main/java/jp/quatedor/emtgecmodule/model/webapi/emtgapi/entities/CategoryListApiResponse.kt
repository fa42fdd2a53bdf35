/*
 * Gson fills this response. Like every store response, it carries status, code and message for
 * filterStoreApiResponse to check.
 */
package jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities

import com.google.gson.annotations.SerializedName

import jp.quatedor.emtgecmodule.model.webapi.emtgapi.StoreApiResponse

/**
 * 商品カテゴリ一覧のレスポンス
 */
data class CategoryListApiResponse(
    @SerializedName("status")
    override val status: Boolean?,

    @SerializedName("code")
    override val code: Int?,

    @SerializedName("message")
    override val message: String?,

    @SerializedName("categories")
    val categories: List<Category>?
) : StoreApiResponse {

    /**
     * Both fields are nullable, because Gson leaves absent keys null.
     */
    data class Category(
        @SerializedName("category_id")
        val categoryId: String?,
        @SerializedName("name")
        val name: String?
    )
}
