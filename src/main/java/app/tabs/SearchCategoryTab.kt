/*
 * Modal tab whose child is a SearchCategoryFragment built from this tab's own arguments.
 */
package app.tabs

import jp.quatedor.emtgecmodule.view.screen.product.filter.SearchCategoryFragment

class SearchCategoryTab : BaseTabFragment() {

    override fun createFragment() = SearchCategoryFragment.createInstance(arguments)
    override fun isModal(): Boolean = true

}
