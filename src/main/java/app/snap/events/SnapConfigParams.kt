package app.snap.events

import com.obvivio.base.events.BaseEvent

/**
 * Adds nothing to BaseEvent; it exists only as a distinct type.
 */
class SnapConfigParams : BaseEvent()
