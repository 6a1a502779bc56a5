/*
 * Models a paged response: UserReminderData entries under data and a next_page flag; each stays
 * null when absent.
 */
package com.obvivio.basic.reminder.data.model.newModel

import com.google.gson.annotations.SerializedName

data class UserReminderDataResponse(
    @SerializedName("data")
    val userReminderData: List<UserReminderData>? = null,
    @SerializedName("next_page")
    val nextPage: Boolean? = null
)
