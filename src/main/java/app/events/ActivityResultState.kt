/*
 * Event telling whether an activity succeeded, with its type and error details.
 */
package app.events

import com.obvivio.base.events.BaseEvent

class ActivityResultState(val isSuccess: Boolean, val activityType: String, val errorMessage: String,
                          val errorViewType: Int) : BaseEvent()
