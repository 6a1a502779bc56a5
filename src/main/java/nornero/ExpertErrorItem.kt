/*
 * An empty BaseEvent subclass; its type alone carries the message.
 */
package nornero

import com.obvivio.base.events.BaseEvent

class ExpertErrorItem : BaseEvent()
