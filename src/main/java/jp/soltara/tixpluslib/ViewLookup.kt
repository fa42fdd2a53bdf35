package jp.soltara.tixpluslib

import android.view.View
import androidx.core.view.ViewCompat

/** The descendant view with this id; it must exist. */
internal fun <T : View> View.child(id: Int): T = ViewCompat.requireViewById(this, id)
