// Stand-in for DataTransport's TransportContext: only the backend name.
package app.event

class EventDescriptor(val transportName: String)
