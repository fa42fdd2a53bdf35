/*
 * A TextView that sets the simple break strategy and turns hyphenation off in its init block, so
 * instances created in code and those inflated from XML through the generated constructors wrap
 * the same way. The setting applies only from Android M; on Q and later it uses the LineBreaker
 * constant.
 */
package jp.soltara.tixpluslib.ticket

import android.content.Context
import android.graphics.text.LineBreaker
import android.os.Build
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The ticket screens' text view: lines break where the width ends, without hyphenation. */
class TextViewWrap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // From Q on, the break-strategy constants are defined on LineBreaker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("WrongConstant")
            breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
        }
        // Hyphenation frequency exists only from M, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
        }
    }
}
