/*
 * Question texts: a required question text plus an optional image, subtext, short text and input
 * label.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class QuestionInfo {
    @SerializedName("question_text")
    lateinit var questionText: String
        private set

    /**
     * Each optional field reads as null when its key is absent.
     */
    @SerializedName("image_url")
    var imageUrl: String? = null
        private set

    @SerializedName("question_subtext")
    var questionSubtext: String? = null
        private set

    @SerializedName("question_short_text")
    var questionShortText: String? = null
        private set

    @SerializedName("input_label")
    var inputLabel: String? = null
        private set
}
