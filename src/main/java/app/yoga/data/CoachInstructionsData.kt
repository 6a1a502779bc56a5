package app.yoga.data

import com.google.gson.annotations.SerializedName as c

class CoachInstructionsData {

    @c("coach_instructions")
    var coachInstructions: String? = null
        /**
         * Written only by JSON deserialization; callers read it.
         */
        private set

    @c("last_updated_at")
    private var lastUpdatedAt: Long = 0
}
