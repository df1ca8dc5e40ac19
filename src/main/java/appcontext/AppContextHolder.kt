package appcontext

import android.app.Application
import android.content.Context

/** The application context for code that has no context at hand; MyApp sets it first thing. */
object AppContextHolder {
    @JvmStatic
    var application: Application? = null

    @JvmStatic
    fun getContext(): Application = application!!

    @JvmStatic
    fun get(): Context = getContext()
}
