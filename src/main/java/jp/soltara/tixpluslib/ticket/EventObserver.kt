package jp.soltara.tixpluslib.ticket

import androidx.lifecycle.Observer

/** Runs the block for events not yet handled by another observer. */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
