/*
 * Gson model of a call-to-action: title, subtitle, icon URL and deep link, all nullable and read
 * from snake_case keys.
 */
package app.velnorex.model

import com.google.gson.annotations.SerializedName

data class CtaInfo(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("sub_title")
    val subTitle: String? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("deep_link")
    val deepLink: String? = null
)
