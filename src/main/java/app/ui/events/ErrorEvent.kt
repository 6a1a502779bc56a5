/*
 * BaseEvent subclass with no fields, so it carries no error details.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class ErrorEvent : BaseEvent()
