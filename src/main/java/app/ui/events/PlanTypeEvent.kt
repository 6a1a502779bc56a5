/*
 * BaseEvent subclass carrying a single read-only plan type string from construction.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class PlanTypeEvent(val planType: String) : BaseEvent()
