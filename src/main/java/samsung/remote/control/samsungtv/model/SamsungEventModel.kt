/*
 * Holds only the event name of a parsed message.
 */
package samsung.remote.control.samsungtv.model

import androidx.annotation.Keep

@Keep
class SamsungEventModel {
    var event: String? = null
}
