/*
 * Holds the FAQ section read by Gson: a nullable title and a nullable list of question DTOs.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class FaqDto(
    @SerializedName("questions") val questions: List<QuestionDto>?,
    @SerializedName("title") val title: String?
) {
    override fun toString() = "Faq(questions=$questions, title=$title)"
}
