package android.support.v4.media.session

import android.app.Application
import android.content.Context

/** Holder of the application, set by MyApp, for code that has no context at hand. */
open class a_2 {
    /** Glide's LibraryGlideModule.registerComponents under its obfuscated name. */
    open fun y(context: Context, glide: com.bumptech.glide.Glide, registry: com.bumptech.glide.Registry) {}

    companion object {
        @JvmField
        var a: Application? = null

        @JvmStatic
        fun n(): Context = a!!.applicationContext
    }
}
