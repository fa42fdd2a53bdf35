/*
 * Builds and shows an alert dialog with a single OK button, adding a title and a custom content
 * view only when they are given.
 */
package jp.quatedor.emtgecmodule.utility

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object DialogUtil {

    /**
     * Shows a one-button dialog. A non-zero layoutId is used as the dialog's content view.
     */
    @JvmStatic
    fun showDialog(
        context: Context,
        title: String,
        message: String,
        layoutId: Int,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, listener)
        // An empty title leaves the dialog without a title, and layoutId 0 adds no content view.
        if (title.isNotEmpty()) builder.setTitle(title)
        if (layoutId != 0) builder.setView(layoutId)
        // show() creates and displays the dialog; the returned dialog lets the caller dismiss it
        // later.
        return builder.show()
    }
}
