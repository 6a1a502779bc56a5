package app.ui.events

import app.schedule.ApiError

/**
 * Fieldless event sent when chat is opened.
 */
class ChatOpenedEvent : ApiError()
