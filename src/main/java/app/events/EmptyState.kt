/*
 * Event subclass with no fields, so only its type carries meaning.
 */
package app.events

import com.obvivio.base.events.BaseEvent

class EmptyState : BaseEvent()
