// Stand-in for androidx.core ContentInfoCompat.Compat31Impl (obfuscated z1.c_2): declaration only.
package z1

import android.view.ContentInfo

class c_2(@JvmField val info: ContentInfo)
