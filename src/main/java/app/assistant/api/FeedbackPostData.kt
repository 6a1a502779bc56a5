/*
 * Request body rating one assistant answer; @field puts each annotation on the backing field, so
 * Gson writes it under its snake_case key.
 */
package app.assistant.api

import com.google.gson.annotations.SerializedName

class FeedbackPostData(
    @field:SerializedName("question") private val questions: String,
    @field:SerializedName("rating_for_id") private val questionKey: Long,
    @field:SerializedName("answer") private val answer: String,
    @field:SerializedName("rating") val rating: Int
) {
    /**
     * Prints the private fields too, so a rating of 4 ends the text as rating=4).
     */
    override fun toString(): String {
        return "FeedbackPostData(questions='" + questions + '\''.toString() +
                ", questionKey='" + questionKey + '\''.toString() +
                ", answer='" + answer + '\''.toString() +
                ", rating=" + rating +
                ')'.toString()
    }
}
