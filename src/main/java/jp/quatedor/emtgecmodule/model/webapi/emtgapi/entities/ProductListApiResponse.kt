package jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities

import com.google.gson.annotations.SerializedName

import jp.quatedor.emtgecmodule.model.webapi.emtgapi.StoreApiResponse

/**
 * One page of a goods list (store goods or favourites).
 */
data class ProductListApiResponse(
    @SerializedName("status")
    override val status: Boolean?,

    @SerializedName("code")
    override val code: Int?,

    @SerializedName("message")
    override val message: String?,

    /** number of goods matching the request, over all pages */
    @SerializedName("total_count")
    val totalCount: Int?,

    @SerializedName("products")
    val products: List<Product>?
) : StoreApiResponse {

    data class Product(
        @SerializedName("product_id")
        val productId: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("price")
        val price: Int?,
        /** discounted price, null when the product is not on sale */
        @SerializedName("sale_price")
        val salePrice: Int?,
        @SerializedName("thumbnail")
        val thumbnail: String?,
        /** 1: on sale, 2: sold out */
        @SerializedName("sale_status")
        val saleStatus: Int?,
        @SerializedName("is_favorite")
        val isFavorite: Boolean?
    )
}
