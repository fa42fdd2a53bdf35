package jp.quatedor.emtgecmodule.presenter.iface

import jp.quatedor.emtgecmodule.model.view.ShopViewModel
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.StoreTopBannerApiResponse

/**
 * Store top.
 */
interface IShopView : IBaseView {
    fun showBanners(banners: List<StoreTopBannerApiResponse.TopBanner>)

    /** Appends the goods of model to the goods shown. */
    fun showUpdateData(model: ShopViewModel)

    fun clearGoods()
}
