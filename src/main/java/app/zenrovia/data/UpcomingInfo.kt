/*
 * Gson model for an upcoming item's optional title and subtitle strings.
 */
package app.zenrovia.data

import com.google.gson.annotations.SerializedName

data class UpcomingInfo(
    @SerializedName("subtitle")
    val subtitle: String? = null,

    @SerializedName("title")
    val title: String? = null
)
