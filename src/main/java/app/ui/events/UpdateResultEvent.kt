/*
 * BaseEvent subclass whose isSuccessful flag is private, unreadable outside this class.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class UpdateResultEvent(private val isSuccessful: Boolean) : BaseEvent()
