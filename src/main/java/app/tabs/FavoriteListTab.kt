/*
 * Non-modal tab whose child is a FavoriteListFragment created without any arguments.
 */
package app.tabs

import jp.quatedor.emtgecmodule.view.screen.shop.favorite.FavoriteListFragment

class FavoriteListTab : BaseTabFragment() {

    override fun createFragment() = FavoriteListFragment.createInstance()
    override fun isModal(): Boolean = false

}
