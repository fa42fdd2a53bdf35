package util

import com.google.gson.Gson

/**
 * JSON text of an object, with Gson's field names.
 */
object JsonConverter {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
