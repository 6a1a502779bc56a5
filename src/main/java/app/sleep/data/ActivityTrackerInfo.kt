package app.sleep.data

import com.google.gson.annotations.SerializedName as c

/**
 * Serialized pair naming an activity and its tracker; the activity defaults to "sleep".
 */
class ActivityTrackerInfo(
    @c("activity_name") private var name: String = "sleep",
    @c("activity_tracker_name") private val trackerName: String
)
