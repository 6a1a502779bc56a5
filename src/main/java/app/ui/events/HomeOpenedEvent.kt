package app.ui.events

import app.schedule.ApiError

/**
 * Marker event with no fields; its type alone carries the meaning.
 */
class HomeOpenedEvent : ApiError()
