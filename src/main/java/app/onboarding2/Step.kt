/*
 * Gson-mapped step entry pairing an icon url with its text.
 */
package app.onboarding2

import com.google.gson.annotations.SerializedName

data class Step(
    @SerializedName("icon_url") val iconUrl: String,
    @SerializedName("text") val text: String,
)
