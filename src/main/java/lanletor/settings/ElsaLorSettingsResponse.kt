/*
 * Gson model for a settings screen: a title and its tracker groups, each read from the named JSON
 * key.
 */
package lanletor.settings

import com.google.gson.annotations.SerializedName

data class ElsaLorSettingsResponse(
    @SerializedName("title") val title: String,
    @SerializedName("tracker_groups") val trackerGroups: List<TrackerGroup>,
)
