/*
 * Gson-mapped credit entry: a required title plus optional subtext and text color.
 */
package app.referral2

import com.google.gson.annotations.SerializedName

data class CreditInfo(
    @SerializedName("title")
    val title: String,
    @SerializedName("subtext")
    val subtext: String?,
    @SerializedName("color")
    val textColor: String?,
)
