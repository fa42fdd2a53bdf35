package jp.soltara.tixpluslib.ticket.smartticket

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Rounds the corners of the view it outlines, so its content is clipped to them. */
class ClipOutlineProvider(private val radiusDp: Float = 12f) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = radiusDp * view.resources.displayMetrics.density
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
