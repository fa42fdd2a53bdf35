package jp.soltara.tixpluslib

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/** Colours derived from the project's colours. */
object ColorGenerator {
    /** A tint that stands out from the background: darker on light backgrounds, lighter on dark. */
    @JvmStatic
    fun generate(backgroundColor: Int): Int {
        val light = ColorUtils.calculateLuminance(backgroundColor) > 0.5
        return ColorUtils.blendARGB(backgroundColor, if (light) Color.BLACK else Color.WHITE, 0.4f)
    }
}
