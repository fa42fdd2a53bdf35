package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Drops values while predicate holds, then passes every value on to collector; matched records
 * that the first value failing the predicate was seen. A null predicate drops nothing.
 */
class ForwardingCollector(
    private val matched: Ref.BooleanRef,
    private val collector: FlowCollector<Any?>,
    private val predicate: (suspend (Any?) -> Boolean)?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (matched.element) {
            collector.emit(value)
        } else if (predicate == null || !predicate.invoke(value)) {
            matched.element = true
            collector.emit(value)
        }
    }
}
