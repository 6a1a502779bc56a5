/*
 * Plain mutable holder of a display title and subtitle, plus an order that defaults to -1.
 */
package com.obvivio.basic.reminder.data.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ReminderDisplayData {
    var title: String? = null
    var subtitle: String? = null
    var order = -1
}
