/*
 * Single-method interface, usable as a lambda, telling whether an integer reminder type is
 * supported.
 */
package app.reminder2

fun interface ReminderTypeChecker {
    fun supportsReminderType(reminderType: Int): Boolean
}
