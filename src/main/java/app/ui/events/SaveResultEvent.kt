/*
 * BaseEvent subclass holding one read-only flag for whether a save succeeded.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class SaveResultEvent(val isSuccessful: Boolean) : BaseEvent()
