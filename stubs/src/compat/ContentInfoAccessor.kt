// Stand-in for androidx.core's ContentInfoCompat.Compat (private in the library).
package compat

import android.content.ClipData
import android.view.ContentInfo

interface ContentInfoAccessor {
    fun getClip(): ClipData

    fun getSource(): Int

    fun getFlags(): Int

    fun getWrapped(): ContentInfo
}
