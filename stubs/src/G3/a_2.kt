// Stand-in for the Google Mobile Ads load task (obfuscated G3.a_2): declaration only.
package G3

import android.content.Context

class a_2(val context: Context, val adUnit: Any?, val callback: Any?) : Runnable {
    override fun run() {
    }
}
