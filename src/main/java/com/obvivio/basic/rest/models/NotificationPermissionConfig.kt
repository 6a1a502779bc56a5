/*
 * Holds the notification permission frequency in minutes from JSON. The default, 24 * 60, is 1440
 * minutes, one day.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

data class NotificationPermissionConfig(
        @SerializedName("frequency_in_minutes")
        var frequencyInMinutes: Long = DEFAULT_NOTIFICATION_PERMISSION_FREQUENCY_IN_MINS
) {
    companion object {
        const val DEFAULT_NOTIFICATION_PERMISSION_FREQUENCY_IN_MINS = 24 * 60L
    }
}
