package app.ui.events

import app.schedule.ApiError

/**
 * Fieldless event; receivers match on the class, not on data.
 */
class MarkerEvent : ApiError()
