/*
 * Non-modal tab whose child is a ProductDetailFragment built from this tab's arguments.
 */
package app.tabs

import jp.quatedor.emtgecmodule.view.screen.product.detail.ProductDetailFragment

class ProductDetailTab : BaseTabFragment() {

    override fun createFragment() = ProductDetailFragment.createInstance(arguments)
    override fun isModal(): Boolean = false
}
