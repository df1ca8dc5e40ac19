/*
 * Abstract fragment base that registers a multiple-permission request at construction and hands
 * the results to ActivityResultCallbacks built with this fragment.
 */
package app.base

import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts

import app.result.ActivityResultCallbacks

abstract class ResultHandlingFragment : Fragment() {

    /**
     * This is a property initializer because registerForActivityResult has to be called before the
     * fragment reaches the created state.
     */
    private val requestMultiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ActivityResultCallbacks(this, 13)
    )

}
