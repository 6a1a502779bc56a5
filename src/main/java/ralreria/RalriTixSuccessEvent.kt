/*
 * Defines a BaseEvent subclass that adds no members of its own.
 */
package ralreria

import com.obvivio.base.events.BaseEvent

class RalriTixSuccessEvent : BaseEvent()
