/*
 * Gson-mapped tag with display text and a background color string.
 */
package app.onboarding2

import com.google.gson.annotations.SerializedName

data class UserEduTag(
    @SerializedName("text") val text: String,
    @SerializedName("bg_color") val bgColor: String
)
