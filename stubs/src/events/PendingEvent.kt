// Stand-in for Clearcut's LogEventBuilder that MixedHandler names (declaration only).
package events

import com.google.android.gms.internal.ads.Cv

class PendingEvent(val logger: Cv, val bytes: ByteArray) {
    var code = 0

    fun dispatch() {}
}
