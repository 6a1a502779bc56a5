package lanletor.settings

import com.google.gson.annotations.SerializedName as c

/**
 * A titled group of settings rows shown together.
 */
data class TrackerGroup(
    @c("settings") val settings: List<Setting>,
    @c("title") val title: String,
)
