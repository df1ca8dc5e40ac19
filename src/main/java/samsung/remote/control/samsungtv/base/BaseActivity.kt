/*
 * Base activity that tracks its own lifecycle in two public flags, created between onCreate and
 * onDestroy and resumed between onResume and onPause, and gives subclasses a main-thread handler.
 */
package samsung.remote.control.samsungtv.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    @JvmField
    var isCreated = false
    @JvmField
    var isResumed = false
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCreated = true
    }
    override fun onDestroy() {
        super.onDestroy()
        isCreated = false
    }
    /**
     * Final, so no subclass can skip clearing isResumed.
     */
    final override fun onPause() {
        super.onPause()
        isResumed = false
    }
    override fun onResume() {
        super.onResume()
        isResumed = true
    }

}
