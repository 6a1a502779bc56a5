package app.events

import app.schedule.ApiError

/**
 * Event with no payload, signalling there is nothing to display.
 */
class EmptyState : ApiError()
