/*
 * BaseEvent subclass with no fields; its type alone is the whole payload.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class ShowDialogEvent : BaseEvent()
