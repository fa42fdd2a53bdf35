/*
 * Stores one of several data layouts in the same two fields, with the constructor used deciding
 * what the fields hold. The no-argument constructor sets up a 512-byte buffer with a
 * DataOutputStream writing into it, and the range constructor builds a slot table with one cell
 * per position in a SlotRange. The primary constructor takes both fields as given, and they serve
 * as an upstream flow with a predicate or as sorted timestamps with parallel lists. Each method
 * casts the fields to the layout it expects, so only methods matching how the object was built can
 * be called.
 */
package app.index

import app.common.MathUtils
import app.coroutines.ForegroundFlags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.flow.ForwardingCollector
import app.links.AppInitializer
import app.slots.Slot
import app.slots.SlotRange
import app.text.TimeIndex
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.Collections
import java.util.Formatter
import kotlin.jvm.internal.Ref

open class TimestampIndex : TimeIndex, Flow<Any?> {


    val lists:Any?
    val entries:Any?

    val kind: Int

    companion object {
        var emptyIndex: TimestampIndex? = null

        var sentinelIndex: TimestampIndex? = null

        /** The HKDF descriptions (kind 3) of the crypto module, made once and shared. */
        @JvmField
        var hmacSha256Instance: TimestampIndex? = null

        @JvmField
        var hmacSha512Instance: TimestampIndex? = null

    }



    constructor(kind: Int, lists: Any?, entries: Any?) {
        this.kind = kind

        this.lists = lists
        this.entries = entries

    }
    constructor() {
        kind = 5

        lists = ByteArrayOutputStream(512)
        entries = DataOutputStream(lists as ByteArrayOutputStream)

    }
    constructor(range: SlotRange) {
        kind = 4

        // The table needs last - first + 1 cells because both ends of the range are included; a
        // range from 3 to 7 gets 5 cells.
        lists = SlotRange(range)
        entries =  arrayOfNulls<Slot>(range.last - range.first + 1)

    }



    override suspend fun collect(collector: FlowCollector<Any?>) {
        val self = Ref.BooleanRef()
        // A fresh BooleanRef is made for each collect call, so separate collections never share
        // that flag.
        @Suppress("UNCHECKED_CAST")
        val s: ForwardingCollector = ForwardingCollector(self, collector, entries as (suspend (Any?) -> Boolean)?)
        (lists as AppInitializer).collect(s)
    }

    /** Returns the slot at the given position, or the nearest non-empty one at most four positions away. */
    fun findNearestEntry(slot: Int): Slot? {
        (entries as Array<*>).let {
            // The slot must lie inside the range, since the center cell is read without a bounds
            // check.
            val centerSlot = it[toSlot(slot)]
            if (centerSlot != null) {
                return centerSlot as Slot?
            }

            var adj: Int
            // At each distance the earlier cell is tried before the later one; with first = 10 and
            // slot 12, cells 2, 1, 3, 0, 4 and so on are tried, stopping at array ends.
            for (offset in 1 .. 4) {
                adj = toSlot(slot) - offset
                if (adj >= 0 && (it[adj] != null)) {
                    return it[adj] as Slot?
                }

                // Else try one slot after.
                adj = toSlot(slot) + offset
                if (adj < it.size && (it[adj] != null)) {
                    return it[adj] as Slot?
                }
            }
        }
        return null
    }
    fun toSlot(slot: Int): Int {
        return slot - (lists as SlotRange).first
    }

    /** Returns the index of the first timestamp after the given one, or -1 if there is none. */
    override fun indexOfTimestamp(timestampUs: Long): Int {
        val timestamps = entries as ArrayList<Long>
        // The search needs the timestamps sorted in ascending order.
        var index = Collections.binarySearch(timestamps, timestampUs)
        if (index < 0) {
            // For a missing value the inverted result is the insertion point; with 10, 20, 20, 30
            // and 25 that is index 3.
            index = index.inv()
        } else {
            val size = timestamps.size
            // For a match, equal entries are skipped, so 20 in 10, 20, 20, 30 gives index 3 and 30
            // gives size, which becomes -1.
            while (++index < size && timestamps[index].compareTo(timestampUs) == 0) {}
        }
        return if (index >= timestamps.size) -1 else index
    }

    /** Returns the timestamp at the given index. */
    override fun timestampAt(i: Int): Long {
        ForegroundFlags.checkArgument(i >= 0)
        val timestamps = entries as ArrayList<Long>
        ForegroundFlags.checkArgument(i < timestamps.size)
        val vslot = timestamps[i]
        return vslot
    }

    /** Returns the number of entries. */
    override fun size2(): Int {
        return (entries as ArrayList<Long>).size
    }

    /**
     * Returns the list stored for the given time, or an empty [List] if there is none.
     */
    override fun lookup(id: Long): List<*> {
        val index = MathUtils.searchIndex(entries as ArrayList<Any>, id, false)
        // Lists must hold one list per timestamp at the same index as entries.
        return if (index == -1) Collections.emptyList<Any?>() else (lists as ArrayList<*>)[index] as List<*>
    }


    override fun toString(): String {
        // Only the slot layout has a custom form: one row per cell, numbered from 0, showing start
        // and end or blanks for an empty cell.
        if (kind == 4) {
            Formatter().use { formatter ->
                val slots = entries as kotlin.Array<Slot?>
                var row = 0
                for (ts in slots) {
                    if (ts == null) {
                        formatter.format("%3d:    |   %n", row)
                        row++
                    } else {
                        formatter.format("%3d: %3d|%3d%n", row, ts.start, ts.end)
                        row++
                    }
                }
                return formatter.toString()
            }
        }

        // Every other layout falls back to the default Object text.
        return super.toString()
    }
}
