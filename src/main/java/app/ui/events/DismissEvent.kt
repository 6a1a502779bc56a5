package app.ui.events

import app.schedule.ApiError

/**
 * Fieldless event signalling a dismiss; no data travels with it.
 */
class DismissEvent : ApiError()
