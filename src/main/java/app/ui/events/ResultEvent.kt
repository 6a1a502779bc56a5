/*
 * BaseEvent subclass holding a single read-only isSuccessful flag set at construction.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class ResultEvent(val isSuccessful: Boolean) : BaseEvent()
