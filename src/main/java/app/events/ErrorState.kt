/*
 * Event carrying an error view type, with a message that defaults to empty.
 */
package app.events

import com.obvivio.base.events.BaseEvent

class ErrorState(val errorViewType: Int, val errorMessage: String = "") : BaseEvent()
