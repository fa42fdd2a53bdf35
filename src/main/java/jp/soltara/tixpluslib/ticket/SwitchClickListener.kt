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
            // Opens or closes the drop-down panel of a list's category spinner.
            2 -> view?.let { it.visibility = if (it.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE }
        }
    }
}
