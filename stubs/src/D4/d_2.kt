// Stand-in for Material's SnackbarManager handler callback (obfuscated D4.d_2): declaration only.
package D4

import android.os.Handler
import android.os.Message

class d_2(@JvmField val owner: Any?, @JvmField val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean = false
}
