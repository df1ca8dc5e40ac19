// Stand-in for DataTransport's TransportBackend.
package app.transport

import app.event.EventRequest

interface EventTransport {
    fun prepare(request: EventRequest): EventRequest
}
