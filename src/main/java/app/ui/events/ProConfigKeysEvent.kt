/*
 * BaseEvent subclass holding a list of config key strings, searched by hasProPlanTabConfig.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class ProConfigKeysEvent(val keys:List<String>) : BaseEvent()
