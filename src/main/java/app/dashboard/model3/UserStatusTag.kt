/*
 * Describes a user status tag parsed by Gson: text, deeplink, left icon, type and colours.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

/**
 * The bg_color, outline_color and text_color keys each map to a list of strings, and any list may
 * be null.
 */
data class UserStatusTag(
    @SerializedName("text")
    val text: String?,

    @SerializedName("deeplink")
    val deeplink: String?,

    @SerializedName("bg_color")
    val bgColors: List<String>?,

    @SerializedName("left_icon_url")
    val leftIconUrl: String?,

    @SerializedName("outline_color")
    val outlineColors: List<String>?,

    @SerializedName("text_color")
    val textColors: List<String>?,

    @SerializedName("type")
    val type: String?
)
