/*
 * Handles clicks for web content, player controls, the toolbar, search, ticket, tab and menu
 * screens. A listener is built with a target and an action code, and onClick casts target to the
 * type the matching branch expects and acts on it, throwing ClassCastException on a mismatch.
 * Codes 0 to 8 each name one type, and any other code goes to the menu branch, which routes
 * through the main activity's bottom bar.
 */
package app.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.R
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import app.feed.HomeAdapter
import jp.co.jalmevel.emtgapp.activities.MainActivity
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar
import jp.quatedor.emtgecmodule.view.component.custom.CustomToolBar
import jp.quatedor.emtgecmodule.view.screen.product.filter.SearchCategoryFragment
import jp.quatedor.emtgecmodule.view.screen.product.filter.SearchCategoryViewAdapter
import jp.soltara.tixpluslib.ticket.ShareDialogFragment
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassFragment
import app.menu.MenuFragment
import app.player.HomeTabsFragment
import timber.log.Timber

class NavigationClickListener(
    @JvmField val target: Any,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                target as WebContentFragment

                Timber.d("arrowUndo click!")
                // Only goes back when the web view has history; otherwise the click is just
                // logged.
                if(target.webView.canGoBack()) {
                    Timber.d("arrowUndo back!")
                    target.webView.goBack()
                }
            }
            1 -> {
                target as StyledPlayerControlView

                // If the view's parent is not a RecyclerView, position is NO_POSITION, which falls
                // to the hide branch.
                val position = (v.parent as? RecyclerView)?.getChildAdapterPosition(v) ?: RecyclerView.NO_POSITION
                // A row of the player's settings list: rows 0 and 1 (speed, audio tracks) open the
                // player's settings; any other row just closes the controls.
                when (position) {
                    0, 1 -> target.findViewById<View>(R.id.exo_settings)?.performClick()
                    else -> target.hide()
                }
            }
            2 -> {
                target as StyledPlayerControlView

                // Runs for every view: the controls stay up. Only the show and hide ids switch
                // between the basic and the extra controls.
                target.show()

                // Either view may be missing from the layout; the safe calls then leave it
                // untouched.
                val basicControls = target.findViewById<View>(R.id.exo_basic_controls)
                val extraControls = target.findViewById<View>(R.id.exo_extra_controls_scroll_view)
                when (v.id) {
                    R.id.exo_overflow_show -> {
                        basicControls?.visibility = View.INVISIBLE
                        extraControls?.visibility = View.VISIBLE
                    }
                    R.id.exo_overflow_hide -> {
                        basicControls?.visibility = View.VISIBLE
                        extraControls?.visibility = View.INVISIBLE
                    }
                }
            }
            3 -> {
                target as CustomToolBar
                // Forwards to the toolbar's secondary listener; nothing happens when it is null.
                target.secondaryClickListener?.onClick(v)
            }
            4 -> {
                target as SearchCategoryFragment
                val adapter = target.binding.searchCategoryRecycler.adapter as SearchCategoryViewAdapter
                val listener = target.viewModel
                listener.onSelectResetButton(adapter.items)
            }
            5 -> {
                target as ShareDialogFragment
                ShareDialogFragment.onTweetClick(target, v)
            }
            6 -> {
                target as GatePassFragment
                GatePassFragment.onPrevTicketClick(target, v)
            }
            7 -> {
                target as HomeTabsFragment

                // Next tab, wrapping around to the first one; 0 when there are no tabs
                var position = 0
                val size = target.tabs?.size ?: 0
                if (!target.tabs.isNullOrEmpty()) {
                    position = target.currentPosition
                    if (size <= position + 1) {
                        position -= size
                    }
                    // With 3 tabs and currentPosition 2, the check 3 <= 3 holds, so position
                    // becomes -1 and then 0, the first tab. From currentPosition 0 it simply
                    // becomes 1.
                    position += 1
                }
                target.setCurrentTab(position)
            }
            8 -> {
                target as HomeAdapter

                target.holder.fragment.hideBottomBar()
            }
            else -> {
                target as MenuFragment
                // The menu fragment must be attached to a MainActivity: a null activity or another
                // activity type makes this cast throw.
                val activity = target.activity as MainActivity
                val itemType = CustomBottomNavigationViewBar.NavigationItemType.HOME

                // 画面遷移
                val bar = activity.binding.bottomNavigationViewBar
                val menuItem = bar.findItemView(bar.getItemId(itemType))
                if (menuItem != null && menuItem.callOnClick()) {
                    // callOnClick returns true only when the item had a click listener that ran,
                    // so the pager moves to tab 0 only after the home item's own handler has run.
                    activity.getPagerFragment()?.selectTab(0, true)
                }

            }
        }
    }
}
