/*
 * Maps each product of a list page to a row model: a missing name becomes empty text, a missing
 * price becomes 0, and only SALE_STATUS_SOLD_OUT marks a product sold out.
 */
package jp.quatedor.emtgecmodule.model.view

import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.ProductListApiResponse

/**
 * One product of a goods list.
 */
data class ProductItemViewModel(
    val productId: String,
    val name: String,
    val price: Int,
    val salePrice: Int?,
    val thumbnail: String?,
    val isSoldOut: Boolean,
    var isFavorite: Boolean
) {
    /**
     * A null products list gives an empty list; ShopViewModel holds the mutable result.
     */
    companion object {
        /** Products without an id are left out. */
        fun from(response: ProductListApiResponse): MutableList<ProductItemViewModel> =
            response.products.orEmpty().mapNotNull { product ->
                val id = product.productId ?: return@mapNotNull null
                ProductItemViewModel(
                    id,
                    product.name.orEmpty(),
                    product.price ?: 0,
                    product.salePrice,
                    product.thumbnail,
                    product.saleStatus == SALE_STATUS_SOLD_OUT,
                    product.isFavorite == true
                )
            }.toMutableList()

        const val SALE_STATUS_SOLD_OUT = 2
    }
}
