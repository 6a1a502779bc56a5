package weightevents

import com.obvivio.base.events.BaseEvent

/**
 * Left as a sticky event when the weight logs or the weight unit were synced while the weight
 * screen was away; the screen removes it on start and reapplies the unit.
 */
class WeightSyncEvent : BaseEvent()
