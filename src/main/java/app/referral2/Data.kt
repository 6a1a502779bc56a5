/*
 * Gson-mapped referral history row pairing a credit entry with the referee's name, username and
 * date string.
 */
package app.referral2

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("credit_info")
    val creditInfo: CreditInfo,
    @SerializedName("date")
    val date: String,
    @SerializedName("referee_name")
    val refereeName: String,
    @SerializedName("referee_username")
    val refereeUsername: String,
)
