/*
 * A confirmation dialog configured entirely through its arguments bundle: newInstance stores the
 * request key, and setDialogText, setPassCodeNeedFlg and setPassThroughBundle write into the same
 * bundle, so they must follow newInstance and come before show. Because everything lives in the
 * arguments, the content survives the fragment being recreated. onCreateDialog builds an
 * AlertDialog from the bundle, adding a masked passcode field when flagged and a button only for
 * each non-empty caption. A button press goes to sendResult, which posts the tag, the typed text
 * and the pass-through bundle on the parent fragment manager under the request key plus a button
 * suffix.
 */
package jp.soltara.tixpluslib.ticket

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * The ticket screens' confirmation dialog. A button press is sent as a fragment result to the
 * dialog's fragment manager under "<requestKey>dialog_positive_button" or
 * "...dialog_negative_button", carrying the dialog's tag, the typed passcode ("input_data") and the
 * bundle given with setPassThroughBundle.
 */
class Dialog : DialogFragment() {

    /**
     * Set only when the passcode field is built, so without it "input_data" is sent as null.
     */
    private var passCodeInput: EditText? = null

    /**
     * A null or empty entry later leaves out that title, message or button.
     */
    fun setDialogText(
        title: String?,
        text: String?,
        positiveButtonCaption: String?,
        negativeButtonCaption: String?,
        context: Context
    ) {
        requireArguments().apply {
            putString(ARG_TITLE, title)
            putString(ARG_TEXT, text)
            putString(ARG_POSITIVE, positiveButtonCaption)
            putString(ARG_NEGATIVE, negativeButtonCaption)
        }
    }

    fun setPassCodeNeedFlg(needed: Boolean) {
        requireArguments().putBoolean(ARG_PASSCODE, needed)
    }

    fun setPassThroughBundle(bundle: Bundle) {
        requireArguments().putBundle(KEY_PASS_THROUGH, bundle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
        // Empty strings are skipped like nulls, so a caller passing "" as the title gets a dialog
        // without a title bar.
        args.getString(ARG_TITLE)?.takeIf { it.isNotEmpty() }?.let { builder.setTitle(it) }
        args.getString(ARG_TEXT)?.takeIf { it.isNotEmpty() }?.let { builder.setMessage(it) }
        if (args.getBoolean(ARG_PASSCODE)) {
            val input = EditText(requireContext()).apply {
                // The password variation masks the typed characters.
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                // A view needs an id for its text to be saved with the hierarchy state.
                id = View.generateViewId()
            }
            passCodeInput = input
            builder.setView(FrameLayout(requireContext()).apply {
                // 16 dp side padding in pixels: at density 2.0 this gives 32 px.
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, 0, padding, 0)
                addView(input)
            })
        }
        // AlertDialog closes itself after a button click, so the handler only has to send the
        // result.
        args.getString(ARG_POSITIVE)?.takeIf { it.isNotEmpty() }?.let {
            builder.setPositiveButton(it) { _, _ -> sendResult(RESULT_POSITIVE) }
        }
        args.getString(ARG_NEGATIVE)?.takeIf { it.isNotEmpty() }?.let {
            builder.setNegativeButton(it) { _, _ -> sendResult(RESULT_NEGATIVE) }
        }
        // Back presses and outside touches cannot close the dialog, so it ends only through one of
        // its buttons.
        isCancelable = false
        return builder.create()
    }

    private fun sendResult(suffix: String) {
        // tag is the one passed to show, which lets a listener serving several dialogs tell them
        // apart.
        val result = bundleOf(
            KEY_DIALOG_TAG to tag,
            KEY_INPUT_DATA to passCodeInput?.text?.toString()
        )
        arguments?.getBundle(KEY_PASS_THROUGH)?.let { result.putBundle(KEY_PASS_THROUGH, it) }
        // The key joins the request key and the suffix, e.g. the request key followed by
        // "dialog_positive_button"; listeners must register that exact joined string.
        parentFragmentManager.setFragmentResult(requireArguments().getString(ARG_REQUEST_KEY).orEmpty() + suffix, result)
    }

    companion object {
        private const val ARG_REQUEST_KEY = "request_key"
        private const val ARG_TITLE = "title"
        private const val ARG_TEXT = "text"
        private const val ARG_POSITIVE = "positive"
        private const val ARG_NEGATIVE = "negative"
        private const val ARG_PASSCODE = "pass_code_need"
        private const val KEY_DIALOG_TAG = "dialog_tag"
        private const val KEY_INPUT_DATA = "input_data"
        private const val KEY_PASS_THROUGH = "pass_through"
        const val RESULT_POSITIVE = "dialog_positive_button"
        const val RESULT_NEGATIVE = "dialog_negative_button"

        /** requestKey is the listening fragment's class name. */
        @JvmStatic
        fun newInstance(requestKey: String): Dialog = Dialog().apply {
            // A fresh bundle replaces any earlier arguments, so the setters must run after this
            // call.
            arguments = bundleOf(ARG_REQUEST_KEY to requestKey)
        }

        @JvmStatic
        fun getDialogTag(bundle: Bundle): String? = bundle.getString(KEY_DIALOG_TAG)

        @JvmStatic
        fun getPassThroughBundle(bundle: Bundle): Bundle? = bundle.getBundle(KEY_PASS_THROUGH)

        /** The positive button of an alert built around this dialog: sends the result and closes. */
        @JvmStatic
        fun B(dialog: Dialog, alertDialog: androidx.appcompat.app.AlertDialog, view: View) {
            // Disabling the button first keeps a second quick press from sending the result twice.
            view.isEnabled = false
            dialog.sendResult(RESULT_POSITIVE)
            alertDialog.dismiss()
        }
    }
}
