package analytics

/**
 * Base of the events sent in analytics and rating publish requests (rating answers, screens
 * shown, workout set activity); each subclass carries its own serialized fields.
 */
open class AnalyticsEvent
