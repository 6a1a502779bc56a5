/*
 * Gson model for a titled tracker list, where each option carries its own title, deeplink and icon
 * URL.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

data class TrackersInfo(
    @SerializedName("title") var title: String,
    @SerializedName("options") var options: List<Options>
) {
    data class Options (
        @SerializedName("title") var title: String,
        @SerializedName("deeplink") var deeplink: String,
        @SerializedName("icon_url") var iconUrl: String,
    )
}
