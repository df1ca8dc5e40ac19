package config

import java.util.Locale

/** Log tags of the ad code. */
object LogTags {
    @JvmStatic
    fun forPlace(place: String): String = "[" + place.uppercase(Locale.ENGLISH) + "]"
}
