/*
 * Gson wrapper for calorie-burn entries; null when "changes" is absent.
 */
package workout.sync

import com.google.gson.annotations.SerializedName

class CalorieBurnMaps {
    @SerializedName("changes")
    var changes: List<CalorieBurnEntry>? = null
        private set
}
