package jp.soltara.tixpluslib.ticket

/** A value sent once through LiveData: the first reader takes it, later readers get nothing. */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    fun peekContent(): T = content
}
