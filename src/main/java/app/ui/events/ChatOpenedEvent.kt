/*
 * BaseEvent subclass with no fields; the event's type is its only content.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class ChatOpenedEvent : BaseEvent()
