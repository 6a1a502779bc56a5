/*
 * BaseEvent subclass pairing an action string with a success flag, both reassignable.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class ActionEvent(var action: String, var success: Boolean) : BaseEvent()
