package analytics.event

// Base type for typed event data.
open class EventPayload {
}
