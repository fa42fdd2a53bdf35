package jp.quatedor.emtgecmodule.view.component.container

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.quatedor.emtgecmodule.R
import jp.quatedor.emtgecmodule.view.screen.HelperFragment

/**
 * Base of the EC module's screens. Each screen sits in a tab of the host, which is its parent
 * fragment and its ECModuleHelper.
 */
abstract class BaseFragment : HelperFragment() {

    val helper: ECModuleHelper?
        get() = parentFragment as? ECModuleHelper

    /** The tab was selected again while this screen was shown. */
    open fun onTabReSelected() {
    }

    open fun onStackTopVisible() {
    }

    open fun onTabInvisible() {
    }

    open fun onStackTopInvisible() {
    }

    /** Result of a login started by ECModuleHelper.toUnLoggedInProcess. */
    open fun onLoginResult(success: Boolean) {
    }

    /** The tab was shown to present the screen args describes (ShopFragment.createBundle). */
    open fun onTabVisible(args: Bundle) {
    }

    open fun onEnterForeground(isTop: Boolean, args: Bundle?) {
    }

    open fun onEnterBackground() {
    }

    /** Closes this screen. */
    open fun backPressed() {
        helper?.basePopBackStack(null, false)
    }

    /** Shows or hides the progress; hiding it also ends a pull-to-refresh. */
    fun showProgress(show: Boolean) {
        view?.findViewById<View>(R.id.ec_module_progress)?.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) {
            view?.findViewById<SwipeRefreshLayout>(R.id.ec_module_swipe_refresh)?.isRefreshing = false
        }
    }

    /** Shows the message (a default one for null) in the screen's message area. */
    fun showError(message: String?) {
        val text = view?.findViewById<TextView>(R.id.ec_module_message) ?: return
        text.text = message ?: getString(R.string.ec_module_error_network)
        text.visibility = View.VISIBLE
    }

    fun hideError() {
        view?.findViewById<TextView>(R.id.ec_module_message)?.visibility = View.GONE
    }

    /** Shows a notice in a dialog. */
    fun showMessage(message: String) {
        showDialog("", message, 0, null)
    }

    companion object {
        /** Screens a product detail is opened from (its pageIndex). */
        const val SOURCE_SHOP = 0
        const val SOURCE_PRODUCT_LIST = 1
        const val SOURCE_FAVORITE_LIST = 2
    }
}
