/*
 * Screen variants passed to the notification permission activity as its serializable "type" extra.
 */
package com.obvivio.permission.common.utils

enum class PermissionScreenType {
    ONBOARDING,
    BASIC_REMINDERS,
    CGM_REMINDER_OB,
    CGM_REMINDER,
    DASHBOARD,
    CHAT,
    MEDICINE_REMINDER,
    MEDICINE,
    SLEEP_REMINDER,
    SNAP,
}
