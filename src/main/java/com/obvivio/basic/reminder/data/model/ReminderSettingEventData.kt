/*
 * Mutable holder for a reminder setting event: its id, name and source. The id defaults to -1.
 */
package com.obvivio.basic.reminder.data.model

class ReminderSettingEventData {
    var eventId : Int = -1
    var eventName : String? = null
    var eventSource : String? = null
}
