package util

import com.google.gson.Gson

object JsonParser {
    private val gson = Gson()

    /** Parses [json] into [type]; null when it isn't valid JSON of that shape. */
    @JvmStatic
    fun <T> fromJson(type: Class<T>, json: String): T? = try {
        gson.fromJson(json, type)
    } catch (e: Exception) {
        null
    }
}
