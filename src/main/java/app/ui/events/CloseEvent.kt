/*
 * BaseEvent subclass with no fields, identified solely by its class type.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class CloseEvent : BaseEvent()
