/*
 * Contract for reminders that expose recurrence details and recurring status.
 */
package com.obvivio.basic.reminder_v2

import com.obvivio.basic.reminder_v2.models.RecurrenceDetails

interface ReminderRecurrence {
    val recurrenceDetails: RecurrenceDetails

    fun isRecurring(): Boolean
}
