// Stand-in for androidx.core ContentInfoCompat pieces (obfuscated P: BuilderCompat d_2, ContentInfoCompat g_2) used by the merged TypedHolder: declarations only.
package P

import android.net.Uri
import android.os.Bundle

interface d_2 {
    fun build(): g_2

    fun setExtras(bundle: Bundle?)

    /** setFlags */
    fun h(value: Int)

    /** setLinkUri */
    fun g(value: Uri?)
}

class g_2(@JvmField val compat: Any?)
