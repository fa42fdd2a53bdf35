package jp.soltara.tixpluslib.ticket

import android.view.View

/** One listener for several toggles; kind picks what the click switches on target. */
class SwitchClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val view: View?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // Opens the drop-down panel of a list's category spinner, sliding it down, or closes it as
            // its item and its close marker do: slid up by its own height, out of its anchor.
            2 -> view?.let {
                val open = it.visibility == View.VISIBLE && it.translationY == 0f
                if (!open) {
                    it.translationY = -it.measuredHeight.toFloat()
                    it.visibility = View.VISIBLE
                }
                it.animate().translationY(if (open) -it.measuredHeight.toFloat() else 0f).setDuration(400).start()
            }
        }
    }
}
