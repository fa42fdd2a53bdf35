/*
 * Non-modal tab whose child is a ShopFragment created without any arguments.
 */
package app.tabs

import jp.quatedor.emtgecmodule.view.screen.shop.top.ShopFragment

class ShopTab : BaseTabFragment() {

    override fun createFragment() = ShopFragment.createInstance()
    override fun isModal(): Boolean = false

}
