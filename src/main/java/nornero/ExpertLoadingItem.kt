/*
 * An empty BaseEvent subclass whose type alone carries its meaning.
 */
package nornero

import com.obvivio.base.events.BaseEvent

class ExpertLoadingItem : BaseEvent()
