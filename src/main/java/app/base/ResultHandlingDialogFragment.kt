/*
 * A DialogFragment base with a main-thread Handler and a launcher for multiple-permission requests
 * whose results go to ActivityResultCallbacks with kind 12.
 */
package app.base

import android.os.Handler
import android.os.Looper

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment

import app.result.ActivityResultCallbacks

/**
 * Registered at construction, before the dialog is created, as required.
 */
abstract class ResultHandlingDialogFragment : DialogFragment() {

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    val handler get() = mainHandler

    private val requestMultiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ActivityResultCallbacks(this, 12)
    )
}
