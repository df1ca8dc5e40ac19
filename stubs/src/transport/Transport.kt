// Stand-in for DataTransport's TransportImpl, TransportContext and runtime uploader (SwitchRunnable kind 13): declarations only.
package transport

import events.SendPriority

class TransportContext {
    fun withPriority(priority: SendPriority): TransportContext = this
}

class EventTransport(@JvmField val context: TransportContext)

class Uploader {
    fun upload(context: TransportContext, attempt: Int) {
    }
}

class TransportHost {
    @JvmField
    val uploader = Uploader()

    companion object {
        @JvmStatic
        fun getInstance(): TransportHost = TransportHost()
    }
}
