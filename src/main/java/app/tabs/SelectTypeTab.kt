/*
 * Modal tab whose child is a SelectTypeFragment built from this tab's arguments.
 */
package app.tabs

import jp.quatedor.emtgecmodule.view.screen.product.selecttype.SelectTypeFragment

class SelectTypeTab : BaseTabFragment() {

    override fun createFragment() = SelectTypeFragment.createInstance(arguments)
    override fun isModal(): Boolean = true

}
