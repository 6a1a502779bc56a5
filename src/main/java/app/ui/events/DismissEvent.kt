/*
 * BaseEvent subclass with no fields; its type is all it carries.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class DismissEvent : BaseEvent()
