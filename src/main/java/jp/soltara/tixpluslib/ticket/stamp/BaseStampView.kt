package jp.soltara.tixpluslib.ticket.stamp

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds the entry stamp (its image) over a consumed ticket. */
open class BaseStampView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
