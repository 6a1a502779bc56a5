/*
 * Gson model for a reminder request: event name, header, operation, type, recurrence details, and
 * a reminder id that is 0 when absent.
 */
package com.obvivio.basic.assistant.actionable_views.model

import com.obvivio.basic.reminder_v2.models.RecurrenceDetails
import com.google.gson.annotations.SerializedName

class SetReminderData : BaseAVHData {

    /**
     * Reading any lateinit field that Gson did not set throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("event_name")
    lateinit var eventName: String

    @SerializedName("header")
    lateinit var header: String

    @SerializedName("operation")
    lateinit var operation: String

    @SerializedName("recurrence_details")
    lateinit var recurrenceDetails: RecurrenceDetails

    @SerializedName("reminder_id")
    var reminderId = 0

    @SerializedName("reminder_type")
    lateinit var reminderType: String

}
