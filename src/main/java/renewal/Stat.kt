/*
 * Gson model for one stat entry, with the icon, type, title and sub-text all optional.
 */
package renewal

import com.google.gson.annotations.SerializedName

data class Stat(
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("stat_type")
    val statType: String?,
    @SerializedName("sub_text")
    val subText: String?,
    @SerializedName("title")
    val title: String?
)
