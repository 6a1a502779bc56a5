/*
 * Gson model for a header's icon URL, title and subtitle, all nullable.
 */
package components2

import com.google.gson.annotations.SerializedName

data class HeaderComponentData(
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subTitle: String? = null
)
