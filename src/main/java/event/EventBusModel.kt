package event

/** A message on the event bus: what happened ([type]) and its payload. */
class EventBusModel(val type: String, val data: Any? = null)
