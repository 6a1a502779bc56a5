package lanletor.settings

import com.google.gson.annotations.SerializedName as c

/**
 * Settings screen payload: a title plus tracker groups, each listing settings.
 */
data class ElsaLorSettingsResponse(
    @c("title") val title: String,
    @c("tracker_groups") val trackerGroups: List<TrackerGroup>,
)
