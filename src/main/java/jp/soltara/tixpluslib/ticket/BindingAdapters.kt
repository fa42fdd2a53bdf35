/*
 * Binding-adapter setters that the ticket layouts call to load photos, background images, stamps
 * and vaccine icons, and to set margins. Every ImageView image setter goes through loadImage,
 * which chooses by the string's form: an http value is passed through ServerSettings.resolve and
 * loaded with Glide, a data: URI or long base64-looking text is decoded to bytes and loaded with
 * Glide, and anything else shows the placeholder resource, or clears the image when the
 * placeholder is 0. The margin setters act only on views whose layout params are
 * MarginLayoutParams.
 */
package jp.soltara.tixpluslib.ticket

import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import jp.co.jalmevel.emtgapp.ServerSettings
import jp.soltara.tixpluslib.R

/** Setters the ticket layouts' bindings call. */
object BindingAdapters {

    /** A URL or base64 photo; anything else (a placeholder text) shows the placeholder image. */
    @JvmStatic
    fun setFacePicture(view: ImageView, picture: String?) {
        // The face placeholder is also what Glide shows while an http photo loads and when that
        // load fails.
        loadImage(view, picture, R.drawable.face_placeholder_tix)
    }

    /** The ticket face's background image; without one the view keeps its own background. */
    @JvmStatic
    fun setFullTicketImage(view: View, url: String?) {
        // An ImageView gets the image as its content through loadImage with placeholder 0, so a
        // missing or unrecognised value clears the image instead of showing a placeholder.
        if (view is ImageView) {
            if (url.isNullOrEmpty()) view.setImageDrawable(null) else loadImage(view, url, 0)
            return
        }
        // Other views load only http values; base64 and data: strings are ignored here and the
        // current background stays.
        if (url.isNullOrEmpty() || !url.startsWith("http")) {
            return
        }
        // The drawable becomes the view's background, not its content; the failure and clear
        // callbacks are empty, so a failed or cleared load leaves the background as it was.
        Glide.with(view).load(ServerSettings.resolve(url)).into(object : CustomViewTarget<View, Drawable>(view) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                getView().background = resource
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
            }

            override fun onResourceCleared(placeholder: Drawable?) {
            }
        })
    }

    @JvmStatic
    fun setStampImage(view: ImageView, url: String?) {
        loadImage(view, url, R.drawable.stamp_default_tix)
    }

    /** 0 unregistered, 1 registered, 2 checked; other values hide the button's image. */
    @JvmStatic
    fun setVaccineImage(view: ImageButton, status: Int) {
        when (status) {
            0 -> view.setImageResource(R.drawable.vaccine_unregistered_tix)
            1 -> view.setImageResource(R.drawable.vaccine_registered_tix)
            2 -> view.setImageResource(R.drawable.vaccine_checked_tix)
            else -> view.setImageDrawable(null)
        }
    }

    @JvmStatic
    fun bindStartMargin(view: View, margin: Float) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // The Float is truncated, so 12.7 becomes 12; assigning layoutParams back is what
            // makes the view lay out again with the new margin.
            it.marginStart = margin.toInt()
            view.layoutParams = it
        }
    }

    @JvmStatic
    fun bindTopMargin(view: View, margin: Float) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = margin.toInt()
            view.layoutParams = it
        }
    }

    @JvmStatic
    fun bindEndMargin(view: View, margin: Float) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginEnd = margin.toInt()
            view.layoutParams = it
        }
    }

    private fun loadImage(view: ImageView, source: String?, placeholder: Int) {
        when {
            // Null, empty, or plain text such as a short caption matches none of the three forms
            // and falls to the placeholder.
            source.isNullOrEmpty() || !(source.startsWith("http") || source.startsWith("data:") || isBase64(source)) -> {
                if (placeholder != 0) view.setImageResource(placeholder) else view.setImageDrawable(null)
            }
            // startsWith("http") also matches https URLs.
            source.startsWith("http") -> {
                val request = Glide.with(view).load(ServerSettings.resolve(source))
                // With a placeholder, it shows while loading and replaces the image on error; with
                // 0 Glide gets neither.
                if (placeholder != 0) request.placeholder(placeholder).error(placeholder).into(view) else request.into(view)
            }
            else -> {
                val bytes = try {
                    // substringAfter returns the whole string when "base64," is absent, so raw
                    // base64 is decoded as it is, while "data:image/png;base64,AAAA" decodes only
                    // "AAAA".
                    Base64.decode(source.substringAfter("base64,"), Base64.DEFAULT)
                } catch (e: IllegalArgumentException) {
                    null
                }
                // On a decode error the placeholder is shown, or with placeholder 0 the view keeps
                // its current image.
                if (bytes == null) {
                    if (placeholder != 0) view.setImageResource(placeholder)
                } else {
                    Glide.with(view).load(bytes).into(view)
                }
            }
        }
    }

    /**
     * Text counts as base64 only when longer than 64 characters and made only of letters, digits,
     * '+', '/', '=' and newlines; any space or punctuation rules it out.
     */
    private fun isBase64(source: String): Boolean =
        source.length > 64 && source.all { it.isLetterOrDigit() || it == '+' || it == '/' || it == '=' || it == '\n' }
}
