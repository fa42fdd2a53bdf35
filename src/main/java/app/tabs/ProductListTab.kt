/*
 * Non-modal tab whose child is a ProductListFragment built from this tab's arguments.
 */
package app.tabs

import jp.quatedor.emtgecmodule.view.screen.product.productlist.ProductListFragment

class ProductListTab : BaseTabFragment() {

    override fun createFragment() =
        ProductListFragment.createInstance(arguments)

    override fun isModal(): Boolean = false
}
