/*
 * Extends ViewPager with two controls. setScrollDuration makes every animated page change take a
 * fixed time by swapping in a Scroller that ignores the duration it is given. setCanScroll turns
 * touch paging on or off, while page changes made in code still work.
 */
package jp.quatedor.emtgecmodule.view.component.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import jp.quatedor.emtgecmodule.utility.Logger

/**
 * ViewPager whose page change takes a set time and whose swiping can be turned off.
 */
class BannerViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var canScroll = true

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    /** Every animated page change takes durationMs. */
    fun setScrollDuration(durationMs: Int) {
        // ViewPager has no setting for it: its private scroller is replaced.
        try {
            // Reuses ViewPager's own interpolator, so only the duration changes. If a field lookup
            // fails, the error is logged and the default scroller stays.
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            val interpolatorField = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolatorField.isAccessible = true
            field.set(this, FixedDurationScroller(context, interpolatorField.get(null) as Interpolator?, durationMs))
        } catch (e: ReflectiveOperationException) {
            Logger.d("setScrollDuration: ${e.message}")
        }
    }

    /**
     * With canScroll false both methods return false, so the pager neither intercepts nor handles
     * swipes.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = canScroll && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = canScroll && super.onTouchEvent(ev)

    private class FixedDurationScroller(context: Context, interpolator: Interpolator?, private val durationMs: Int) :
        Scroller(context, interpolator) {

        // Both overloads pass durationMs, whatever duration ViewPager asked for.
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, durationMs)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, durationMs)
        }
    }
}
