/*
 * Modal tab whose child is a ZoomImageFragment built from this tab's arguments.
 */
package app.tabs

import jp.quatedor.emtgecmodule.view.screen.zoomimage.ZoomImageFragment

class ZoomImageTab : BaseTabFragment() {

    override fun createFragment() = ZoomImageFragment.createInstance(arguments)
    override fun isModal(): Boolean = true

}
