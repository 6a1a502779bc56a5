/*
 * BaseEvent subclass holding a read-only integer position of the selected tab.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class TabSelectedEvent(val position: Int) : BaseEvent()
