package app.schedule

import com.obvivio.base.events.BaseEvent

/**
 * Carries a granted flag as a BaseEvent; defaults to not granted.
 */
class GrantState(val isGranted: Boolean = false) : BaseEvent()
