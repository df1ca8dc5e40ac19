package json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** JSON arrays to lists and back. */
object JsonListUtils {
    private val gson = Gson()

    /** The strings of a JSON array; empty for null or malformed text. */
    @JvmStatic
    fun parseArray(json: String?): List<String> = try {
        gson.fromJson<List<String>>(json ?: "[]", object : TypeToken<List<String>>() {}.type) ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }

    @JvmStatic
    fun toList(json: String?): List<String> = parseArray(json)

    @JvmStatic
    fun toJsonString(list: List<*>?): String = gson.toJson(list)

    @JvmStatic
    fun toJson(list: List<*>?): String = toJsonString(list)
}
