package reminder.model

import com.google.gson.annotations.SerializedName

/**
 * One page of reminder entries; nextPage tells whether more pages follow.
 */
data class UserReminderDataResponse(
        @SerializedName("data")
        var userReminderData: List<UserReminderData>? = null,
        @SerializedName("next_page")
        var nextPage: Boolean? = null,
)
