package jp.quatedor.emtgecmodule.presenter.iface

import jp.quatedor.emtgecmodule.model.view.ProductDetailViewModel

/**
 * Product detail.
 */
interface IProductDetailView : IBaseView {
    fun showDetail(model: ProductDetailViewModel, selectedType: ProductDetailViewModel.TypeModel?)

    fun showFavorite(isFavorite: Boolean)

    fun showAddedToCart(cartCount: Int)

    fun showSoldOut()

    /** Registers for the type chosen on the type selection screen. */
    fun listenSelectedType()
}
