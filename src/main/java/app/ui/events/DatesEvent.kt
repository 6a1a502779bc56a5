/*
 * BaseEvent subclass holding a reference to the caller's array of date strings.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class DatesEvent(val datesArray: Array<String>) : BaseEvent()
