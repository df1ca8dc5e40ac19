package app.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.d0_2

import app.result.ActivityResultCallbacks

abstract class ResultHandlingFragment : Fragment() {

    /**
     * Registered at construction, before the fragment is created, as required.
     */
    private val requestMultiplePermissions = registerForActivityResult(
        d0_2(2),
        ActivityResultCallbacks(this, 13)
    )

}
