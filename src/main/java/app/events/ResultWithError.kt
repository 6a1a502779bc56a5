/*
 * Event with a success flag, where the message defaults to empty and the view type to -1.
 */
package app.events

import com.obvivio.base.events.BaseEvent

class ResultWithError(val isSuccess: Boolean, val errorMessage: String = "", val errorViewType: Int = -1) : BaseEvent()
