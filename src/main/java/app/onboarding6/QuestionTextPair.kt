/*
 * Question text and subtext, both lateinit, so reading either before Gson sets it throws.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class QuestionTextPair {
    @SerializedName("question_text")
    lateinit var questionText: String
        private set

    @SerializedName("question_subtext")
    lateinit var questionSubtext: String
        private set
}
