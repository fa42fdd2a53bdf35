package jp.quatedor.emtgecmodule.model.view

import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.ProductListApiResponse

/**
 * Goods of the store top: one page as loaded, or all pages loaded so far.
 */
data class ShopViewModel(
    val shopDataList: MutableList<ProductItemViewModel>
) {
    companion object {
        fun from(response: ProductListApiResponse) = ShopViewModel(ProductItemViewModel.from(response))
    }
}
