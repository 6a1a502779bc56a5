package com.obvivio.basic.assistant.actionable_views.model

import com.obvivio.basic.reminder_v2.models.RecurrenceDetails
import com.google.gson.annotations.SerializedName as c

/**
 * Lateinit fields throw on read if the response omitted them.
 */
class SetReminderData : BaseAVHData {

    @c("event_name")
    lateinit var eventName: String

    @c("header")
    lateinit var header: String

    @c("operation")
    lateinit var operation: String

    @c("recurrence_details")
    lateinit var recurrenceDetails: RecurrenceDetails

    /**
     * Reminder id stays zero when the response omits it.
     */
    @c("reminder_id")
    var reminderId = 0

    @c("reminder_type")
    lateinit var reminderType: String

}
