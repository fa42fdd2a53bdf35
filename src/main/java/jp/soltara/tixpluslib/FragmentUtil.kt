/*
 * Bundles the services a ticket fragment needs, bound to the one Fragment it wraps: texts, the SDK
 * preference file, project colours read from that file, dialogs and small view helpers. Every
 * dialog goes through showDialog. It uses the parent fragment manager and skips the dialog when
 * state is saved or the tag is already shown; the Dialog is created with the fragment's class
 * name. The logout and maintenance observers listen to SoltaraSDK's LiveData with the fragment's
 * view lifecycle; add keeps one observer however often it is called, and remove drops it. Colours
 * are stored hex codes without the leading '#', with DefaultProjectColor codes as fallbacks.
 */
package jp.soltara.tixpluslib

import jp.soltara.tixpluslib.child
import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.DefaultProjectColor
import jp.soltara.tixpluslib.ticket.BindingAdapters
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.Event
import jp.soltara.tixpluslib.ticket.EventObserver

/**
 * Screen services shared by the ticket fragments and sheets: texts, preferences, project colours,
 * the error/logout/maintenance dialogs (their results go to the fragment's class name) and a few
 * view helpers.
 */
class FragmentUtil(private val fragment: Fragment) {

    enum class Scene {
        TICKET_LIST,
        SMART_TICKET
    }

    /**
     * These hold the registered observer so the same instance can be removed later; null means not
     * observing.
     */
    private var logoutObserver: Observer<Event<ApiResult>>? = null
    private var maintenanceObserver: Observer<Event<ApiResult>>? = null

    /**
     * Read afresh on each access. requireContext throws if the fragment is not attached.
     */
    val preferences: SharedPreferences
        get() = EmtgPreferences.get(fragment.requireContext())

    /**
     * Read from the resources' display metrics, in pixels.
     */
    fun getWindowHeight(): Int = fragment.resources.displayMetrics.heightPixels

    /**
     * With no args, plain getString is used, so a text containing a literal % is not run through
     * formatting.
     */
    fun getLocaleString(resId: Int, vararg args: Any?): String =
        if (args.isEmpty()) fragment.getString(resId) else fragment.getString(resId, *args)

    // ---- dialogs

    private fun showDialog(tag: String, title: String?, message: String?, positive: String?, negative: String? = null) {
        val manager = fragment.parentFragmentManager
        // isStateSaved stops a dialog from being shown after onSaveInstanceState. A dialog with
        // the same tag already present means the new one is skipped, so repeated errors show one
        // dialog.
        if (manager.isStateSaved || manager.findFragmentByTag(tag) != null) {
            return
        }
        val dialog = Dialog.newInstance(fragment.javaClass.name)
        dialog.setDialogText(title, message, positive, negative, fragment.requireContext())
        dialog.show(manager, tag)
    }

    fun showMaintenanceDialog(error: ApiCommonError) {
        showDialog(TAG_MAINTENANCE, error.errorTitle, error.errorMessage, getLocaleString(R.string.button_ok))
    }

    fun showLogoutDialog(error: ApiLogoutError) {
        // The tag comes from the error itself, so logout errors with different tags can each show,
        // while the same one does not stack.
        showDialog(error.tag, error.errorTitle, error.errorMessage, getLocaleString(R.string.button_ok))
    }

    /** Logout errors get the logout dialog; any other error its own message. */
    fun showErrorDialogByApi(result: ApiResult?) {
        // A null result falls into else and shows the network-error text with an empty title.
        when (result) {
            is ApiLogoutError -> showLogoutDialog(result)
            is ApiCommonError -> showDialog(TAG_API_ERROR, result.errorTitle, result.errorMessage, getLocaleString(R.string.button_ok))
            else -> showDialog(TAG_API_ERROR, "", getLocaleString(R.string.dialog_message_network_error), getLocaleString(R.string.button_ok))
        }
    }

    fun addLogoutObserver() {
        if (logoutObserver == null) {
            // Only ApiLogoutError events open the dialog; other results on this stream are
            // ignored. Once the field is set, later calls do nothing until removeLogoutObserver
            // clears it.
            val observer = EventObserver<ApiResult> { if (it is ApiLogoutError) showLogoutDialog(it) }
            logoutObserver = observer
            // Tied to viewLifecycleOwner, so this must be called while the fragment has a view;
            // otherwise that getter throws.
            SoltaraSDK.onLogout.observe(fragment.viewLifecycleOwner, observer)
        }
    }

    fun removeLogoutObserver() {
        logoutObserver?.let { SoltaraSDK.onLogout.removeObserver(it) }
        logoutObserver = null
    }

    fun addMaintenanceObserver() {
        if (maintenanceObserver == null) {
            // Only ApiCommonError events open the maintenance dialog; other results on this stream
            // are ignored.
            val observer = EventObserver<ApiResult> { if (it is ApiCommonError) showMaintenanceDialog(it) }
            maintenanceObserver = observer
            SoltaraSDK.onMaintenance.observe(fragment.viewLifecycleOwner, observer)
        }
    }

    fun removeMaintenanceObserver() {
        maintenanceObserver?.let { SoltaraSDK.onMaintenance.removeObserver(it) }
        maintenanceObserver = null
    }

    fun showVaccineLockDialog() {
        // This is the only dialog here with a cancel button. Its fixed tag keeps it to one at a
        // time.
        showDialog("vaccineLock", "", getLocaleString(R.string.dialog_message_vaccine_lock),
            getLocaleString(R.string.button_ok), getLocaleString(R.string.button_cancel))
    }

    fun showWarningMessageDialog(message: CharSequence) {
        showDialog("warningMessage", "", message.toString(), getLocaleString(R.string.button_ok))
    }

    fun showPassCodeErrorDialog() {
        showDialog("passCodeError", "", getLocaleString(R.string.dialog_message_passcode_error), getLocaleString(R.string.button_ok))
    }

    // ---- project colours

    private fun colorOf(key: String, default: String?): Int? {
        // A missing or empty stored value uses the default. With no default as well, the result is
        // null.
        val code = preferences.getString(key, null).takeUnless { it.isNullOrEmpty() } ?: default ?: return null
        return try {
            // parseColor needs RRGGBB or AARRGGBB after the '#': a stored "FF0000" gives opaque
            // red, and anything it cannot read throws IllegalArgumentException.
            Color.parseColor("#$code")
        } catch (e: IllegalArgumentException) {
            // A bad stored code falls back to the default, or null when there is none. A bad
            // default would throw from here.
            default?.let { Color.parseColor("#$it") }
        }
    }

    fun setNavigationTextColor(scene: Scene): Int {
        // The !! holds as long as the default code is not null, since colorOf returns null only
        // when it has no default.
        return colorOf(EmtgPreferences.KEY_NAVIGATION_TEXT_COLOR, DefaultProjectColor.NAVIGATION_TEXT.code)!!
    }

    /** The list always has a background colour; the smart ticket keeps its own image without one. */
    fun setProjectBackgroundColor(scene: Scene): Int? = when (scene) {
        Scene.TICKET_LIST -> colorOf(EmtgPreferences.KEY_BACKGROUND_COLOR, DefaultProjectColor.BACKGROUND.code)
        Scene.SMART_TICKET -> colorOf(EmtgPreferences.KEY_BACKGROUND_COLOR, null)
    }

    fun setNavigationColor(projectColor: Int?, scene: Scene): Int {
        // Precedence: the stored navigation colour, then the projectColor passed in, then the
        // built-in navigation default. A null projectColor still yields a colour.
        return colorOf(EmtgPreferences.KEY_NAVIGATION_COLOR, null)
            ?: projectColor
            ?: Color.parseColor("#" + DefaultProjectColor.NAVIGATION.code)
    }

    // ---- views

    /** The navigation bar's back button, shown or hidden. */
    fun setBackButton(view: View, visible: Boolean): View {
        val back = view.child<View>(R.id.back_button)
        // GONE rather than INVISIBLE, so the bar keeps no room for a hidden button.
        back.visibility = if (visible) View.VISIBLE else View.GONE
        return back
    }

    /** Widens the touch area of a view by dp on every side. */
    fun expandTouchArea(view: View, dp: Int) {
        val parent = view.parent as? View ?: return
        // Converts dp to pixels by screen density: 10 dp at density 3.0 gives 30 px on each side.
        val extra = (dp * view.resources.displayMetrics.density).toInt()
        // Posted so the hit rect is read after layout. The parent holds one touchDelegate, so a
        // later call for another child of the same parent replaces this one.
        parent.post {
            val rect = Rect()
            view.getHitRect(rect)
            // A negative inset grows the rect outward by extra on all four sides.
            rect.inset(-extra, -extra)
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }

    /** Shows the vaccine certificate over the screen, in the screen's vaccine_view_frame. */
    fun setCertificateView(view: View, certificate: String, lastInoculationDate: String) {
        // A screen without the frame gets nothing, and no error.
        val frame = view.findViewById<FrameLayout>(R.id.vaccine_view_frame) ?: return
        // Old content is removed so repeated calls show a single certificate.
        frame.removeAllViews()
        // Inflated with the frame as parent so it gets the frame's layout params, but not
        // attached; addView below attaches it.
        val content = LayoutInflater.from(view.context).inflate(R.layout.view_vaccine_certificate_tix, frame, false)
        BindingAdapters.setFullTicketImage(content.child<ImageView>(R.id.certificate_image), certificate)
        content.child<TextView>(R.id.certificate_date).text = lastInoculationDate
        content.child<View>(R.id.certificate_close).setOnClickListener { onDialogButtonClick(it, frame) }
        frame.addView(content)
        frame.visibility = View.VISIBLE
    }

    /** The web host of trade pages: the development domain when the SDK host is a development one. */
    fun getTradeHost(activity: Activity): String {
        // toString turns a missing host into the text "null". That has no "dev", so the production
        // domain is used.
        val host = preferences.getString(EmtgPreferences.KEY_SDK_HOST, null).toString()
        return getLocaleString(if (host.contains("dev")) R.string.soltara_web_domain_dev else R.string.soltara_web_domain_prod)
    }

    companion object {
        const val TAG_MAINTENANCE = "maintenance"
        const val TAG_API_ERROR = "apiError"

        /** Close button of an overlay shown in a frame: hides the frame and drops its content. */
        @JvmStatic
        fun onDialogButtonClick(view: View, frame: FrameLayout) {
            // Drops the content so it is not kept while the frame is hidden.
            frame.removeAllViews()
            frame.visibility = View.GONE
        }
    }
}
