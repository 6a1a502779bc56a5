package app.referral2

import com.google.gson.annotations.SerializedName as c

/**
 * One history row; credit info and all referee fields are required.
 */
data class Data(
    @c("credit_info")
    val creditInfo: CreditInfo,
    @c("date")
    val date: String,
    @c("referee_name")
    val refereeName: String,
    @c("referee_username")
    val refereeUsername: String,
)
