/*
 * Inflates the toolbar layout, looks up its six text views and attaches each button's click
 * listener once in init. Afterwards the setters only store a listener in a field and set the
 * button's label. An empty or null label hides the button, and any other label shows it.
 */
package jp.quatedor.emtgecmodule.view.component.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.list.ProductClickDispatcher
import app.list.ViewClickDispatcher
import app.listeners.ActionClickListener
import app.listeners.ClickDispatcher
import app.listeners.NavigationClickListener
import jp.quatedor.emtgecmodule.R

/**
 * Title bar of the EC module's screens: a navigation button and a text button on the left, the
 * title, and a text button and two buttons (secondary, primary) on the right. A button is shown
 * once it is given a label.
 */
class CustomToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * These fields hold the listeners given to the setters; the buttons' own click listeners,
     * attached in init, are not replaced by them.
     */
    var navigationClickListener: OnClickListener? = null

    var primaryClickListener: OnClickListener? = null

    var secondaryClickListener: OnClickListener? = null

    /** listener of the left text button */
    var A: OnClickListener? = null

    /** listener of the right text button */
    var B: OnClickListener? = null

    /**
     * requireViewById throws when the layout lacks an id, so a layout that drops one fails at
     * construction.
     */
    private val titleView: TextView
    private val navigationButton: TextView
    private val leftTextButton: TextView
    private val rightTextButton: TextView
    private val secondaryButton: TextView
    private val primaryButton: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.ec_module_view_custom_tool_bar, this, true)
        titleView = ViewCompat.requireViewById(this, R.id.ec_module_tool_bar_title)
        navigationButton = ViewCompat.requireViewById(this, R.id.ec_module_tool_bar_navigation)
        leftTextButton = ViewCompat.requireViewById(this, R.id.ec_module_tool_bar_left_text)
        rightTextButton = ViewCompat.requireViewById(this, R.id.ec_module_tool_bar_right_text)
        secondaryButton = ViewCompat.requireViewById(this, R.id.ec_module_tool_bar_secondary)
        primaryButton = ViewCompat.requireViewById(this, R.id.ec_module_tool_bar_primary)
        // Listeners are attached once, each built from this toolbar and a number; the setters
        // below never call setOnClickListener.
        navigationButton.setOnClickListener(ClickDispatcher(this, 4))
        primaryButton.setOnClickListener(ActionClickListener(this, 1))
        secondaryButton.setOnClickListener(NavigationClickListener(this, 3))
        leftTextButton.setOnClickListener(ViewClickDispatcher(this, 4))
        rightTextButton.setOnClickListener(ProductClickDispatcher(this, 5))
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    /**
     * Stores the listener and shows the button only for a non-empty label, so null or an empty
     * label hides it.
     */
    fun setNavigation(label: CharSequence?, listener: OnClickListener?) {
        navigationClickListener = listener
        show(navigationButton, label)
    }

    fun setPrimary(label: CharSequence?, listener: OnClickListener?) {
        primaryClickListener = listener
        show(primaryButton, label)
    }

    fun setSecondary(label: CharSequence?, listener: OnClickListener?) {
        secondaryClickListener = listener
        show(secondaryButton, label)
    }

    fun setRightText(label: CharSequence?, listener: OnClickListener?) {
        // The right text button's listener goes into B.
        B = listener
        show(rightTextButton, label)
    }

    private fun show(button: TextView, label: CharSequence?) {
        button.text = label
        // Example: an empty label makes the button GONE, so it takes no space, while a label such
        // as "Cart" shows it.
        button.visibility = if (label.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
