/*
 * BaseEvent subclass with private success flag and private sync start time as Long.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class SyncCompletedEvent(private val isSuccessFul: Boolean, private val syncLocalStartTime: Long) : BaseEvent()
