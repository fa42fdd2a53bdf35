/*
 * A base bottom-sheet dialog fragment that sizes its sheet to the window height and applies the
 * sheet state given in its arguments. It dismisses itself on start if it was recreated from saved
 * state. A companion flag lets show(manager) display only one sheet at a time: reserveCreate sets
 * the flag, and onDestroy or a restore-time dismissal clears it.
 */
package jp.soltara.tixpluslib.ticket

import android.app.PendingIntent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R

open class BaseBottomSheet : BottomSheetDialogFragment() {
    private var isRestoredFromState = false

    private lateinit var _util: FragmentUtil
    val util get() = _util

    val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>?
        get() = (dialog as? BottomSheetDialog)?.behavior

    /**
     * The state from ARG_SHEET_STATE (default STATE_EXPANDED) and the peek height apply only when
     * both behavior and arguments are non-null. The view height is always set to the window
     * height.
     */
    open fun initBottomSheet(view: View, behavior: BottomSheetBehavior<FrameLayout>?) {
        val windowHeight = util.getWindowHeight()
        behavior?.let {
            arguments?.let { b ->
                behavior.state = b.getInt(ARG_SHEET_STATE, BottomSheetBehavior.STATE_EXPANDED)
                behavior.peekHeight = windowHeight
            }
        }

        val layoutParams = view.layoutParams
        layoutParams.height = windowHeight
        view.layoutParams = layoutParams
    }

    override fun getTheme(): Int = R.style.RoundBottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _util = FragmentUtil(this)
        // Any non-null saved bundle marks this instance as recreated, which onStart uses to
        // dismiss it at once.
        this.isRestoredFromState = savedInstanceState != null
    }

    /**
     * The typed getParcelable(key, Class) overload exists from API 33 (TIRAMISU); older versions
     * fall back to the untyped overload.
     */
    @Suppress("DEPRECATION")
    fun Bundle.getPendingIntent(key: String): PendingIntent? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(key, PendingIntent::class.java)
        } else {
            getParcelable(key)
        }

    /**
     * 再起動状態で起動してしまった場合、すぐにdismissしてしまう。
     */
    override fun onStart() {
        super.onStart()
        if (isRestoredFromState) {
            dismissAllowingStateLoss()
            // Clears the shared flag so a later show call can reserve again.
            isCreated = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isCreated = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBottomSheet(view, bottomSheetBehavior)
    }

    /**
     * Shows the sheet only when no other sheet holds the reservation; otherwise the call does
     * nothing.
     */
    open fun show(manager: FragmentManager) {
        if (reserveCreate()) {
            show(manager, TAG)
        }
    }

    companion object {
        const val TAG = "BaseBottomSheet"
        const val ARG_SHEET_STATE = "bottom_sheet_state"
        /**
         * Shared by all instances and subclasses in the process, not kept per fragment.
         */
        private var isCreated = false
        fun reserveCreate(): Boolean {
            if (isCreated) {
                return false
            }
            isCreated = true
            return true
        }
    }
}
