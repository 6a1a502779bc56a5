package app.ui.events

import com.obvivio.base.events.BaseEvent

/**
 * Posted when the network state changes; isConnected is whether the network is available.
 */
class WorkoutEvent(val isConnected: Boolean) : BaseEvent()
