/*
 * Wraps a target, an argument, an extra value and a kind code in one Runnable. When it runs, the
 * kind picks a branch that casts those values to the types that branch expects and makes a call
 * with them. Most branches make a single forwarding call to a listener, consumer, executor or
 * static method. The ticket branch checks which branch numbers may be stamped and opens a check
 * sheet. The object keeps no state of its own between runs.
 */
package app.dispatch

import android.content.Intent
import android.os.Bundle
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import java.util.concurrent.Executor
import java.util.function.BiConsumer
import java.util.function.Consumer
import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK
import jp.soltara.tixpluslib.database.table.TicketType
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.tickets.TicketPageFragment
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel
import jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckFragment
import jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckFragment

/**
 * Each field is fixed at construction and read only inside run. The casts happen per branch, so
 * values that don't match the kind fail with ClassCastException when the task runs, not when it is
 * built.
 */
class TaskRunnable(
    @JvmField val target: Any?,
    @JvmField val arg: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        // Any kind outside 0..8, including negatives, falls through to run_9, so target must then
        // be an EnhancedIntentService.
        when (kind) {
            0 -> run_0()
            1 -> run_1()
            2 -> run_2()
            3 -> run_3()
            4 -> run_4()
            5 -> run_5()
            6 -> run_6()
            7 -> run_7()
            8 -> run_8()
            else -> run_9()
        }
    }

    private fun run_0() {
        // The dispatcher supplies the window index and media period id, so the listener gets the
        // discarded-load event tagged with that dispatcher's window and period.
        val src = target as MediaSourceEventListener.EventDispatcher
        val mediaLoadData = extra as MediaLoadData
        val listener = arg as MediaSourceEventListener
        listener.onUpstreamDiscarded(src.windowIndex, src.mediaPeriodId, mediaLoadData)
    }

    @Suppress("UNCHECKED_CAST")
    private fun run_1() {
        // target runs the command and hands any failure to the consumer.
        val self = target as BiConsumer<Runnable, Consumer<Any?>>
        self.accept(arg as Runnable, extra as Consumer<Any?>)
    }

    private fun run_2() {
        // target collects the primary event of a subject with its detail.
        val collector = target as BiConsumer<Any?, Any?>
        collector.accept(arg, extra)
    }

    private fun run_3() {
        // target collects the secondary event of a subject with its detail.
        val collector = target as BiConsumer<Any?, Any?>
        collector.accept(arg, extra)
    }

    private fun run_4() {
        // The command runs wherever the executor places it, possibly later or on another thread.
        // Anything execute throws propagates out of run.
        val executor = target as Executor
        val cmd = arg as Runnable
        executor.execute(cmd)
    }

    @Suppress("UNCHECKED_CAST")
    private fun run_5() {
        val self = target as BiConsumer<Runnable, Consumer<Any?>>
        self.accept(arg as Runnable, extra as Consumer<Any?>)
    }

    private fun run_6() {
        @Suppress("UNCHECKED_CAST")
        val self = target as BiConsumer<Runnable, Consumer<Any?>>
        val capCmd = arg as Runnable
        @Suppress("UNCHECKED_CAST")
        val capExc = extra as Consumer<Any?>
        self.accept(capCmd, capExc)
    }

    private fun run_7() {
        val self = target as SingleUserAuthDZSDK
        @Suppress("UNCHECKED_CAST")
        val capExc = extra as Consumer<Any?>
        val capCmd = arg as Runnable
        // The wrapped instance goes first in the static call, followed by the command and then the
        // consumer, the same order kinds 1, 5 and 6 use.
        SingleUserAuthDZSDK.y(self, capCmd, capExc)
    }

    private fun run_8() {
        val self = target as TicketPageFragment
        val dialogFragment = arg as TicketPageViewModel
        val ticket = extra as Tickets
        // A detached fragment, or one without a context, stops here. The transition flag is still
        // cleared.
        if (self.isDetached || self.context == null) {
            self.isTransitioning = false
            return
        }

        var stampList: List<Int>? = dialogFragment.canStamp(self.orderNo) as MutableList<Int>?
        if(dialogFragment.checkRequiredVaccineConcert(dialogFragment.mCid)){
            val lockList = dialogFragment.canUnlock(self.orderNo) as MutableList<Int>?
            if (stampList != null) {
                stampList = stampList.intersect(lockList as Iterable<Int>).toList()
            }
        }

        if (stampList.isNullOrEmpty()) {
            self.isTransitioning = false
            return
        }

        // The STAMP value gives a stamp check sheet and the QR value a QR check sheet. Any other
        // stamp_type gives null, so no sheet is shown.
        val dialog: BaseBottomSheet? = when (ticket.stamp_type) {
            TicketType.STAMP.value -> StampCheckFragment()
            TicketType.QR.value -> QRCheckFragment()
            else -> null
        }

        if (dialog != null) {
            val bundle = Bundle().apply {
                putString("orderNo", self.orderNo)
                putIntegerArrayList("branchNoList", ArrayList<Int>(stampList))
            }
            dialog.setArguments(bundle)
            dialog.show(self.getParentFragmentManager())
        }

        // Reached whether or not a sheet was shown, so every normal exit leaves isTransitioning
        // false. An exception thrown above would skip it.
        self.isTransitioning = false
    }

    private fun run_9() {
        val self = target as EnhancedIntentService
        @Suppress("UNCHECKED_CAST")
        val procCheckFuture = extra as TaskCompletionSource<Void?>
        val intent = arg as Intent
        // finally completes the task even when handleIntent throws, so waiters are released while
        // the exception still propagates.
        try {
            self.handleIntent(intent)
        } finally {
            procCheckFuture.setResult(null)
        }
    }
}
