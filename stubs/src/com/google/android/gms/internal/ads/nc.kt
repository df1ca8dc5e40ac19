// Stand-in for the Google Mobile Ads internal ad loader (obfuscated nc): declaration only.
package com.google.android.gms.internal.ads

import android.content.Context

class nc(val context: Context, val kind: Int, val adUnit: Any?, val extra: Any?) {
    fun a(callback: Any?) {
    }
}
