package events

/**
 * Event-bus message that the shared diary date or a tracker's data changed (written from its
 * callers, which only react to its arrival); [message] names what changed.
 */
class EventMessage(val message: String? = null)
