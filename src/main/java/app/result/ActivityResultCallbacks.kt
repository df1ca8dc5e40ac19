package app.result

import androidx.activity.result.ActivityResultCallback

/** The answer to the dialogs' and fragments' permission requests (kinds 12 and 13). */
class ActivityResultCallbacks(private val owner: Any, private val kind: Int) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        factory.AdsFactory.log("[PERMISSION]", "kind $kind: $result")
    }
}
