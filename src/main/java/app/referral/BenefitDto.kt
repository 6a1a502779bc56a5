/*
 * Gson shape of one benefit entry, with its description, icon URL and title each nullable.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class Benefit(

    @SerializedName("description")
    val description: String?,

    @SerializedName("icon_url")
    val iconUrl: String?,

    @SerializedName("title")
    val title: String?
)
