/*
 * Builds a centred horizontal row of equal dots sized from resources and marks one of them as
 * selected. setIndicatorSize must run before updateSelectIndicator, since only existing dots can
 * be marked.
 */
package jp.quatedor.emtgecmodule.view.component.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import jp.quatedor.emtgecmodule.R

/**
 * A row of dots, one per page, with the current page's dot marked.
 */
class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setIndicatorSize(size: Int) {
        // Old dots are removed first, so a new count rebuilds the row instead of adding to it; a
        // count of 0 leaves it empty.
        removeAllViews()
        val dotSize = resources.getDimensionPixelSize(R.dimen.ec_module_indicator_size)
        val margin = resources.getDimensionPixelSize(R.dimen.ec_module_indicator_margin)
        repeat(size) {
            val dot = View(context)
            dot.setBackgroundResource(R.drawable.ec_module_indicator)
            addView(dot, LayoutParams(dotSize, dotSize).apply { setMargins(margin, margin, margin, margin) })
        }
    }

    fun updateSelectIndicator(index: Int) {
        for (i in 0 until childCount) {
            // Only the matching dot is selected; an index outside 0 until childCount clears them
            // all.
            getChildAt(i).isSelected = i == index
        }
    }
}
