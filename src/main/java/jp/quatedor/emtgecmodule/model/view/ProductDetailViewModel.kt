/*
 * Turns a product-detail response into the model that the detail screen and the type selection
 * share, with defaults for missing fields. ProductDetailPresenter stores the chosen type only as
 * an id and looks it up through findType.
 */
package jp.quatedor.emtgecmodule.model.view

import java.io.Serializable
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.ProductDetailApiResponse

/**
 * A product as the detail screen and the type selection show it.
 */
data class ProductDetailViewModel(
    val productId: String,
    val name: String,
    val price: Int,
    val salePrice: Int?,
    val description: String,
    val categoryId: String?,
    val isSoldOut: Boolean,
    var isFavorite: Boolean,
    val imageUrls: List<String>,
    val types: List<TypeModel>
) : Serializable {

    /** A size or colour of the product. */
    data class TypeModel(
        val typeId: Int,
        val name: String,
        val stock: Int
    ) : Serializable {
        /**
         * A type with zero or negative stock counts as sold out; from turns a missing stock into
         * 0, so that type is sold out too.
         */
        val isSoldOut: Boolean
            get() = stock <= 0
    }

    /**
     * Null, or an id that no type carries, such as NO_TYPE, gives null.
     */
    fun findType(typeId: Int?): TypeModel? = types.firstOrNull { it.typeId == typeId }

    companion object {
        const val NO_TYPE = -1

        /**
         * The requested productId is used when the response has none, and only sale status
         * SALE_STATUS_SOLD_OUT (2) marks the product sold out.
         */
        fun from(product: ProductDetailApiResponse.Product, productId: String) = ProductDetailViewModel(
            product.productId ?: productId,
            product.name.orEmpty(),
            product.price ?: 0,
            product.salePrice,
            product.description.orEmpty(),
            product.categoryId,
            product.saleStatus == ProductItemViewModel.SALE_STATUS_SOLD_OUT,
            product.isFavorite == true,
            product.images.orEmpty(),
            product.types.orEmpty().mapNotNull { type ->
                val id = type.typeId ?: return@mapNotNull null
                TypeModel(id, type.name.orEmpty(), type.stock ?: 0)
            }
        )
    }
}
