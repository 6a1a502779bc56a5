/*
 * Plain mutable holder of reminder title, body and label text, with an index that defaults to -1.
 */
package com.obvivio.basic.reminder.data.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ReminderTextData {
    var title: String? = null
    var body: String? = null
    var label: String? = null
    var index = -1
}
