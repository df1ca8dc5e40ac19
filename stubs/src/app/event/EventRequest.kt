// Stand-in for DataTransport's EventInternal: a type only.
package app.event

class EventRequest
