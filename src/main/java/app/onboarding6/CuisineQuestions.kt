/*
 * Holds the question and warning texts for the primary and secondary cuisine prompts, set by Gson
 * and read-only from outside.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class CuisineQuestions {
    @SerializedName("primary_cuisine_question_text")
    lateinit var primaryCuisineQuestionText: String
        private set

    @SerializedName("primary_cuisine_warning_text")
    lateinit var primaryCuisineWarningText: String
        private set

    @SerializedName("secondary_cuisines_question_text")
    lateinit var secondaryCuisinesQuestionText: String
        private set

    @SerializedName("secondary_cuisines_warning_text")
    lateinit var secondaryCuisinesWarningText: String
        private set

    /**
     * Stays false when has_primary_cuisine is missing, because the no-argument constructor runs
     * this initializer.
     */
    @SerializedName("has_primary_cuisine")
    var hasPrimaryCuisine: Boolean = false
        private set
}
