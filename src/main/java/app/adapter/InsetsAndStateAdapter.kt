/*
 * Adapts one target object to several unrelated callback interfaces. Each method casts target to
 * the type it needs, and b also branches on kind. Window-insets handling in b does one of two
 * things: it places a g.f_2's C view and a top guard view under the insets, or it stores the
 * insets on an AppBarLayout. The billing callback c forwards an activity result and finishes the
 * proxy activity. getCurrentState and updateState read and compare-and-set a value held in an r_2,
 * retrying until the write succeeds. A method only works when target has the type it casts to, so
 * callers must pair the constructor with the methods they call.
 */
package app.adapter

import K9.G_2
import N9.r_2
import O9.m_2
import R.I_2
import R.v_2
import R0.h_2
import T0.t_2
import Z.J_2
import Z.N_2
import Z.Y_2
import Z.b0_2
import Z.c_2
import a1.u_2
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.R.color
import androidx.appcompat.widget.h0_2
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.material.appbar.AppBarLayout

class InsetsAndStateAdapter(
    val target: Any,
    var kind: Int
) : F3.f_2,
    e.b_2,
    f1.b_2,
    v_2 {

    /**
     * Wraps b0_2.b in a new r_2 as the starting value. updateState treats that value like N_2 and
     * replaces it with whatever state comes next.
     */
    constructor() : this(r_2(b0_2.b), 4)

    // The int argument is not used; the kind is always 3
    constructor(context: Context, ignored: Int) : this(p1.a_2(context, 6), 3)

    /**
     * Returns null for a null iconCompat, otherwise a u_2 built from target as Resources and
     * iconCompat. textDirectionHeuristicCompat is never read.
     */
    override fun a(iconCompat: t_2?, textDirectionHeuristicCompat: h_2): t_2? {
        return if (iconCompat == null) null else u_2(
            target as Resources,
            iconCompat
        )
    }

    /**
     * Kind 6 treats target as a g.f_2 and returns what I_2.h gives back. Any other kind treats
     * target as an AppBarLayout and returns the insets unchanged.
     */
    override fun b(view: View, zeroTopPaddingInsets: R.b0_2): R.b0_2 {
        val container = target
        return when (kind) {
            6 -> {
                // Kept so the end of the branch can tell whether the top value changed and a
                // rebuilt copy is needed.
                val originalInnerTop = zeroTopPaddingInsets.d()
                val behavior = container as g.f_2
                var consumedTop = originalInnerTop
                val bottomSheetInsets = zeroTopPaddingInsets
                var shouldContributeInset = false
                val bottomSheet = behavior.C
                var didLayoutTransition = false

                // Nothing is adjusted unless C exists and has margin params, but the guard
                // visibility step after this block still runs.
                if (bottomSheet != null) {
                    val layoutParams = bottomSheet.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        val marginParams = layoutParams
                        if (behavior.C.isShown) {
                            // The two rects are allocated on the first shown pass and reused on
                            // every later call.
                            if (behavior.k0 == null) {
                                behavior.k0 = Rect()
                                behavior.l0 = Rect()
                            }

                            val rect = behavior.k0
                            val childRect = behavior.l0
                            // Insets are read as left b, top d, right c, bottom a, the same order
                            // f takes further down.
                            rect.set(
                                bottomSheetInsets.b(),
                                bottomSheetInsets.d(),
                                bottomSheetInsets.c(),
                                bottomSheetInsets.a()
                            )

                            val drawer = behavior.I
                            val computeInsets = h0_2.a
                            // When h0_2.a is set, it is invoked with I, rect and childRect. C's
                            // margins come from rect afterwards. Any exception is swallowed, so
                            // rect keeps whatever it holds at that point.
                            if (computeInsets != null) {
                                try {
                                    computeInsets.invoke(drawer, rect, childRect)
                                } catch (ignored: Exception) {
                                }
                            }

                            val topCorrection = rect.top
                            val leftCorrection = rect.left
                            val rightCorrection = rect.right

                            val insetSource = behavior.I
                            // I's left and right insets become the guard's side margins, or 0 when
                            // I_2.e_2.a returns null.
                            val insetsCompat = I_2.e_2.a(insetSource)
                            val leftInset =
                                if (insetsCompat == null) 0 else insetsCompat.b()
                            val rightInset =
                                if (insetsCompat == null) 0 else insetsCompat.c()

                            // Margins are written only when one differs, so C's layoutParams (and
                            // the layout request that setting them causes) are not reassigned on
                            // every pass.
                            if (marginParams.topMargin != topCorrection ||
                                marginParams.leftMargin != leftCorrection ||
                                marginParams.rightMargin != rightCorrection
                            ) {
                                marginParams.topMargin = topCorrection
                                marginParams.leftMargin = leftCorrection
                                marginParams.rightMargin = rightCorrection
                                didLayoutTransition = true
                            }

                            val context = behavior.r
                            // The guard is created once, and only when there is a top margin. It
                            // starts GONE and is appended last in I. Its size is full width (-1 is
                            // MATCH_PARENT) and as tall as the top margin, with top-left gravity
                            // (51 is Gravity.TOP or LEFT).
                            if (topCorrection > 0 && behavior.K == null) {
                                behavior.K = View(context).also {
                                    it.visibility = View.GONE
                                }

                                val statusParams = FrameLayout.LayoutParams(
                                    -1,
                                    marginParams.topMargin
                                )
                                statusParams.gravity = 51
                                statusParams.leftMargin = leftInset
                                statusParams.rightMargin = rightInset

                                behavior.I.addView(
                                    behavior.K,
                                    -1,
                                    statusParams
                                )
                            } else {
                                // An existing guard is resized to follow C's top margin and I's
                                // side insets; it is left alone when all three already match.
                                val currentStatusGuard = behavior.K
                                if (currentStatusGuard != null) {
                                    val guardParams =
                                        currentStatusGuard.layoutParams as ViewGroup.MarginLayoutParams
                                    val needsGuardUpdate =
                                        guardParams.height != marginParams.topMargin ||
                                                guardParams.leftMargin != leftInset ||
                                                guardParams.rightMargin != rightInset

                                    if (needsGuardUpdate) {
                                        guardParams.height = marginParams.topMargin
                                        guardParams.leftMargin = leftInset
                                        guardParams.rightMargin = rightInset
                                        behavior.K.layoutParams = guardParams
                                    }
                                }
                            }

                            val backgroundGuard = behavior.K
                            shouldContributeInset = backgroundGuard != null
                            // The background is chosen only while the guard is not yet visible.
                            // The light color is used when the light status bar flag (8192) is set
                            // on the window, the plain one otherwise.
                            if (shouldContributeInset &&
                                backgroundGuard.visibility != View.VISIBLE
                            ) {
                                behavior.K.setBackgroundColor(
                                    if ((backgroundGuard.windowSystemUiVisibility and 8192) != 0) {
                                        G.a_2.getColor(
                                            context,
                                            color.abc_decor_view_status_guard_light
                                        )
                                    } else {
                                        G.a_2.getColor(
                                            context,
                                            color.abc_decor_view_status_guard
                                        )
                                    }
                                )
                            }

                            // The condition reduces to "guard present and P false", and then the
                            // top inset is reported as consumed. Example: insets (0, 63, 0, 0)
                            // with no h0_2.a give C a top margin of 63 and a 63-tall guard, then
                            // consumedTop becomes 0.
                            val consumesCornerInsets = behavior.P
                            if ((consumesCornerInsets || shouldContributeInset) && !consumesCornerInsets) {
                                consumedTop = 0
                            }
                        } else {
                            // When C is hidden, its top margin is cleared and the guard ends up
                            // GONE.
                            if (marginParams.topMargin != 0) {
                                marginParams.topMargin = 0
                                didLayoutTransition = true
                            }

                            shouldContributeInset = false
                        }

                        if (didLayoutTransition) {
                            behavior.C.layoutParams = marginParams
                        }
                    }
                }

                // The guard is shown only when the shown-C path found it. When C is missing or has
                // other params, any guard is hidden.
                val guard = behavior.K
                if (guard != null) {
                    guard.visibility = if (shouldContributeInset) View.VISIBLE else View.GONE
                }

                // f rebuilds the insets with only the top replaced. When the top is unchanged, the
                // same object is passed on.
                I_2.h(
                    view,
                    if (originalInnerTop != consumedTop) {
                        zeroTopPaddingInsets
                            .f(
                                zeroTopPaddingInsets.b(),
                                consumedTop,
                                zeroTopPaddingInsets.c(),
                                zeroTopPaddingInsets.a()
                            )
                    } else {
                        zeroTopPaddingInsets
                    }
                )
            }

            else -> {
                // Insets are kept in n only when the app bar fits system windows; otherwise n
                // becomes null.
                val appBarLayout = container as AppBarLayout
                var computedInsets: R.b0_2? = zeroTopPaddingInsets

                if (!appBarLayout.fitsSystemWindows) {
                    computedInsets = null
                }

                // Only a change in n triggers work: drawing is enabled when B is set and topInset
                // is positive, then a layout is requested.
                if (appBarLayout.n != computedInsets) {
                    appBarLayout.n = computedInsets

                    val behavior = appBarLayout.B
                    appBarLayout.setWillNotDraw(
                        !(behavior != null && appBarLayout.topInset > 0)
                    )

                    appBarLayout.requestLayout()
                }

                zeroTopPaddingInsets
            }
        }
    }

    /**
     * Treats o as an e.a_2 whose e is the result intent. The response code from zze is sent to j
     * with the intent's extras, an unusual outcome is logged, and the activity finishes in every
     * case.
     */
    override fun c(o: Any) {
        val billingProxyActivity = target as ProxyBillingActivityV2
        val intent = (o as e.a_2).e

        var setOnPurchasesUpdatedListenerParams = zzb.zze(intent, "ProxyBillingActivityV2").a

        val billingResultReceiver = billingProxyActivity.j
        if (billingResultReceiver != null) {
            billingResultReceiver.send(setOnPurchasesUpdatedListenerParams, intent?.extras)
        }

        val intentResultCode = o.b
        // -1 is Activity.RESULT_OK. A log line is written when the result code is anything else or
        // the response code is non-zero.
        if (intentResultCode != -1 || setOnPurchasesUpdatedListenerParams != 0) {
            zzb.zzk(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $intentResultCode and billing's responseCode: $setOnPurchasesUpdatedListenerParams"
            )
        }

        billingProxyActivity.finish()
    }

    /**
     * Reads the stored value through r_2.l and maps the m_2.a marker to null. The value is then
     * cast to Y_2 without a check.
     */
    fun getCurrentState(): Y_2? {
        val flow = target as r_2<*>
        val state = m_2.a
        val currentState = r_2.l
            .get(flow)

        return (if (currentState === state) {
            null
        } else {
            currentState
        }) as Y_2?
    }

    /**
     * Negative positions map to 0, and every other position maps to -1.
     */
    override fun e(sourcePosition: Long): Int {
        return if (sourcePosition < 0L) 0 else -1
    }

    /**
     * Only index 0 is expected. That check is handed to G_2.g, and the result is 0 regardless.
     */
    override fun f(index: Int): Long {
        G_2.g(index == 0)
        return 0L
    }

    /**
     * Optimistic update: it reads the stored value, picks the winner, and writes it with
     * sharedFlow.c only if the stored value is still the one it read. It loops when another writer
     * got there first.
     */
    fun updateState(newState: Y_2) {
        var currentState: Any
        var nextState: Any?
        var sharedFlow: r_2<*>

        do {
            sharedFlow = target as r_2<*>
            val state = m_2.a

            val previousState = r_2.l
                .get(sharedFlow)

            // A null, N_2 or the start value b0_2.b is replaced outright. For a c_2, the one with
            // the larger a wins: existing a 3 and new a 5 gives the new state, while equal values
            // keep the existing one. A J_2 is never replaced, and any other value throws J2.b_2.
            val existingState = (if (previousState === state) null else previousState) as Y_2?
            val resolvedState = when (existingState) {
                is N_2 -> newState
                b0_2.b -> newState
                is c_2 -> {
                    val existingResult = existingState.a
                    if (newState.a > existingResult) newState else existingState
                }

                is J_2 -> existingState
                else -> throw J2.b_2()
            }

            // A missing state is stored as the NULL marker
            currentState = previousState ?: state
            // c compares against currentState, so currentState must be the raw value that was
            // read, not the mapped Y_2.
            nextState = resolvedState
        } while (!sharedFlow.c(currentState, nextState))
    }

    /**
     * Non-negative positions return target cast to a list, and negative ones return an empty list.
     */
    override fun i(sourcePosition: Long): List<Nothing> {
        return if (sourcePosition >= 0L) {
            target as List<Nothing>
        } else {
            emptyList()
        }
    }

    override fun m(): Int = 1
}
