package a

import android.util.Log

/** The ads log. */
object a_2 {
    @JvmStatic
    fun l(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
