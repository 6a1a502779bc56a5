/*
 * Gson-mapped pair naming an activity, defaulting to sleep, and its tracker's name.
 */
package app.sleep.data

import com.google.gson.annotations.SerializedName

class ActivityTrackerInfo(
    @SerializedName("activity_name") private var name: String = "sleep",
    @SerializedName("activity_tracker_name") private val trackerName: String
)
