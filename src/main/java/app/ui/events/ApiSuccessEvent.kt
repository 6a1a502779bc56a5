/*
 * BaseEvent subclass holding a single read-only isSuccess flag set at construction.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class ApiSuccessEvent(val isSuccess: Boolean) : BaseEvent()
