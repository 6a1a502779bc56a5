package app.ui.events

import app.schedule.ApiError

/**
 * Holds the config keys that were reported; see hasProPlanTabConfig for a lookup.
 */
class ProConfigKeysEvent(val keys:List<String>) : ApiError()
