/*
 * A dialog that passes a message on by LINE, by mail or to any app that accepts text.
 * createInstance stores the texts in the arguments and returns the same instance, and onCreateView
 * fills the views from them and wires the buttons to the companion handlers. Each share handler
 * builds the text with shareText and launches its intent through open, which ignores the case
 * where no app can handle it.
 */
package jp.soltara.tixpluslib.ticket

import jp.soltara.tixpluslib.child
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import java.net.URLEncoder
import jp.soltara.tixpluslib.R

/** Shows a message with buttons that pass it on by LINE, mail or a post, and a close button. */
class ShareDialogFragment : DialogFragment() {

    /**
     * Must be called before the dialog is shown, since onCreateView calls requireArguments.
     */
    fun createInstance(title: String?, subTitle: String?, message: String?, url: String?, hashTag: String?): ShareDialogFragment {
        arguments = bundleOf(
            ARG_TITLE to title,
            ARG_SUB_TITLE to subTitle,
            ARG_MESSAGE to message,
            ARG_URL to url,
            ARG_HASH_TAG to hashTag
        )
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_share_tix, container, false)
        val args = requireArguments()
        view.child<TextView>(R.id.share_title).text = args.getString(ARG_TITLE).orEmpty()
        view.child<TextView>(R.id.share_sub_title).apply {
            text = args.getString(ARG_SUB_TITLE).orEmpty()
            // An empty subtitle hides its row instead of leaving a blank line.
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.child<TextView>(R.id.share_message).text = args.getString(ARG_MESSAGE).orEmpty()
        view.child<View>(R.id.share_line).setOnClickListener { C(this, it) }
        view.child<View>(R.id.share_mail).setOnClickListener { handleViewClick(this, it) }
        view.child<View>(R.id.share_tweet).setOnClickListener { onTweetClick(this, it) }
        view.child<View>(R.id.share_close).setOnClickListener { dismiss() }
        return view
    }

    private fun shareText(): String {
        val args = requireArguments()
        // Joins message, URL and hashtag with single spaces, skipping null or empty parts: "Come",
        // "" and "#live" give "Come #live".
        return listOfNotNull(
            args.getString(ARG_MESSAGE),
            args.getString(ARG_URL),
            args.getString(ARG_HASH_TAG)?.takeIf { it.isNotEmpty() }
        ).filter { it.isNotEmpty() }.joinToString(" ")
    }

    private fun open(intent: Intent) {
        try {
            // Only ActivityNotFoundException is caught, so a missing app makes the button do
            // nothing.
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // no app for it
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_SUB_TITLE = "sub_title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_URL = "url"
        private const val ARG_HASH_TAG = "hash_tag"

        /** LINE button. */
        @JvmStatic
        fun C(fragment: ShareDialogFragment, view: View) {
            val text = URLEncoder.encode(fragment.shareText(), "utf-8")
            fragment.open(Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/$text")))
        }

        /** Mail button. */
        @JvmStatic
        fun handleViewClick(fragment: ShareDialogFragment, view: View) {
            // ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps; the title
            // becomes the subject.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            intent.putExtra(Intent.EXTRA_SUBJECT, fragment.requireArguments().getString(ARG_TITLE))
            intent.putExtra(Intent.EXTRA_TEXT, fragment.shareText())
            fragment.open(intent)
        }

        /** Post button. */
        @JvmStatic
        fun onTweetClick(fragment: ShareDialogFragment, view: View) {
            // A plain-text ACTION_SEND wrapped in a chooser with no title lets the user pick any
            // app that accepts text.
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            intent.putExtra(Intent.EXTRA_TEXT, fragment.shareText())
            fragment.open(Intent.createChooser(intent, null))
        }
    }
}
