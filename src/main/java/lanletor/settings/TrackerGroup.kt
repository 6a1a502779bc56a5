/*
 * Gson model for a titled group of settings inside a tracker group.
 */
package lanletor.settings

import com.google.gson.annotations.SerializedName

data class TrackerGroup(
    @SerializedName("settings") val settings: List<Setting>,
    @SerializedName("title") val title: String,
)
