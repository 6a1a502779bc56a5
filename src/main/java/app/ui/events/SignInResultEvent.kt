/*
 * BaseEvent subclass whose success flag is private, so outside code cannot read it.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class SignInResultEvent(private val success: Boolean) : BaseEvent()
