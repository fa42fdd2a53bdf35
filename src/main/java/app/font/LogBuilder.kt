package app.font

import app.coroutines.ForegroundFlags
import app.logging.MessageBuilder

class LogBuilder(val label: String) : MessageBuilder() {
    val parts = ArrayList<String>()

    /** Appends a named [Int] to the message to be logged.  */
    fun appendInt(value: Int, label: String): MessageBuilder {
        // Stored as "label: value", e.g. value 12 with label "width" gives "width: 12".
        parts.add(label + ": " + value.toString())
        return this
    }

    /**
     * Appends a named value to the message to be logged.
     */
    fun appendValue(value: Any, label: String): MessageBuilder {
        // Uses value.toString(), so any type is rendered by its own toString.
        parts.add(label + ": " + value.toString())
        return this
    }

    /** Logs the label of this message.  */
    fun flush() {
        ForegroundFlags.log("" + label)
    }
}
