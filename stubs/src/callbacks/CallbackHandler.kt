// Unidentified library hook that proceeds at once (declaration only).
package callbacks

import bus.CallbackSource
import tasks.CallbackToken

interface CallbackHandler {
    fun onCallback(source: CallbackSource?, callback: CallbackToken)
}
