/*
 * Gson model describing one tracker by display name, icon, theme and type, all optional strings.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

data class TrackerConfig(
    @SerializedName("display_name") var displayName: String? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("theme") var theme: String? = null,
    @SerializedName("type") var type: String? = null
)
