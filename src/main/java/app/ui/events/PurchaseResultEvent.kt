/*
 * BaseEvent subclass holding one read-only flag for whether a purchase succeeded.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class PurchaseResultEvent(val isSuccessful: Boolean) : BaseEvent()
