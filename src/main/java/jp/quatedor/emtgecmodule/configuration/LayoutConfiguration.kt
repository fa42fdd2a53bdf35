package jp.quatedor.emtgecmodule.configuration

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/**
 * Look of the EC module's shared parts.
 */
object LayoutConfiguration {

    private val DUMMY_IMAGE_COLOR = Color.rgb(0xDD, 0xDD, 0xDD)

    /** Shown where a square image (a product thumbnail) is missing or fails to load. */
    @JvmStatic
    fun getDummyImageSquareDrawable(): Drawable = ColorDrawable(DUMMY_IMAGE_COLOR)

    /** Shown where a wide image (a banner) is missing or fails to load. */
    @JvmStatic
    fun getDummyImageRectangleDrawable(): Drawable = ColorDrawable(DUMMY_IMAGE_COLOR)
}
