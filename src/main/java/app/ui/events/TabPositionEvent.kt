/*
 * BaseEvent subclass holding a reassignable integer tab position set at construction.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class TabPositionEvent(var tabPosition: Int) : BaseEvent()
