package app.base

import android.os.Handler
import android.os.Looper

import androidx.fragment.app.d0_2
import androidx.fragment.app.y_2

import app.result.ActivityResultCallbacks

/**
 * Registered at construction, so it happens before the activity starts, as required.
 */
abstract class ResultHandlingActivity : y_2() {

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    val handler get() = mainHandler

    private val requestMultiplePermissions = registerForActivityResult(
        d0_2(2),
        ActivityResultCallbacks(this, 12)
    )
}
