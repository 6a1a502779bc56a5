package reminder.model

import com.google.gson.annotations.SerializedName as c

/**
 * One page of reminder entries; nextPage tells whether more pages follow.
 */
data class UserReminderDataResponse(
        @c("data")
        var userReminderData: List<UserReminderData>? = null,
        @c("next_page")
        var nextPage: Boolean? = null,
)
