package workoutplanmodel

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The DIY workout plan of one day, as the plan call returns it. A day without exercises is a rest
 * day; meta carries the day's share id once the plan has been shared.
 */
class DailyPlan {

    @SerializedName("exercises")
    var exercises: List<JsonObject>? = null

    @SerializedName("meta")
    var meta: Meta? = null

    class Meta {
        @SerializedName("share_id")
        var shareId: String? = null
    }
}
