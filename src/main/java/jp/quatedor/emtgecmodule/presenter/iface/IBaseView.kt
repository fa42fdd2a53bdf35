package jp.quatedor.emtgecmodule.presenter.iface

import jp.quatedor.emtgecmodule.view.component.container.ECModuleHelper

/**
 * What every EC module screen offers its presenter.
 */
interface IBaseView {
    val helper: ECModuleHelper?

    fun showProgress(show: Boolean)

    /** Shows an error; null shows the default network error. */
    fun showError(message: String?)

    fun hideError()
}
