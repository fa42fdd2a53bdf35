/*
 * Gson-mapped detail response: the common status fields plus one product with its images and
 * types. Every field is nullable, so ProductDetailViewModel.from decides all the defaults.
 */
package jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities

import com.google.gson.annotations.SerializedName

import jp.quatedor.emtgecmodule.model.webapi.emtgapi.StoreApiResponse

/**
 * 商品詳細のレスポンス
 */
data class ProductDetailApiResponse(
    @SerializedName("status")
    override val status: Boolean?,

    @SerializedName("code")
    override val code: Int?,

    @SerializedName("message")
    override val message: String?,

    @SerializedName("product")
    val product: Product?
) : StoreApiResponse {

    /**
     * In from, a null name or description becomes empty text and a null price becomes 0. Null
     * images or types become empty lists, and a null favourite flag becomes false.
     */
    data class Product(
        @SerializedName("product_id")
        val productId: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("price")
        val price: Int?,
        @SerializedName("sale_price")
        val salePrice: Int?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("category_id")
        val categoryId: String?,
        /** 1: on sale, 2: sold out */
        @SerializedName("sale_status")
        val saleStatus: Int?,
        @SerializedName("is_favorite")
        val isFavorite: Boolean?,
        @SerializedName("images")
        val images: List<String>?,
        /** sizes or colours to choose from; empty when the product has one kind only */
        @SerializedName("types")
        val types: List<Type>?
    )

    /**
     * A type without a typeId is left out of the model; a null stock becomes 0, which makes the
     * type sold out.
     */
    data class Type(
        @SerializedName("type_id")
        val typeId: Int?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("stock")
        val stock: Int?
    )
}
