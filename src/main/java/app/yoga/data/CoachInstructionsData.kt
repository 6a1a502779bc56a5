/*
 * Gson model with the coach's instruction text, which has a private setter and is filled only by
 * deserialization, and an update timestamp.
 */
package app.yoga.data

import com.google.gson.annotations.SerializedName

class CoachInstructionsData {

    @SerializedName("coach_instructions")
    var coachInstructions: String? = null
        private set

    @SerializedName("last_updated_at")
    private var lastUpdatedAt: Long = 0
}
