package jp.quatedor.emtgecmodule.model

import java.io.Serializable

/**
 * Conditions of a goods list: category, order and sale status. Null means "any" (for sortType,
 * the server's default order).
 */
data class ProductFilterModel(
    val categoryId: String? = null,
    val sortType: Int? = null,
    val saleStatus: Int? = null
) : Serializable {

    companion object {
        /** newest first */
        const val SORT_NEW = 0
        const val SORT_PRICE_LOW = 1
        const val SORT_PRICE_HIGH = 2

        /** saleStatus: on sale only */
        const val SALE_STATUS_ON_SALE = 1
    }
}
