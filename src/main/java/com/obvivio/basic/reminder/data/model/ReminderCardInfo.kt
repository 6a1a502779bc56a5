/*
 * Plain mutable holder for a reminder card's title, subtitle and action text, with an id that
 * defaults to -1.
 */
package com.obvivio.basic.reminder.data.model

class ReminderCardInfo {

    var id = -1
    var title: String? = null
    var subtitle: String? = null
    var actionText: String? = null
}
