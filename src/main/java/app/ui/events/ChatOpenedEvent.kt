package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Fieldless event sent when chat is opened.
 */
class ChatOpenedEvent : ApiError()
