package app.referral

import com.google.gson.annotations.SerializedName as c

/**
 * Questions may be absent entirely, which differs from an empty list after mapping.
 */
data class FaqDto(
    @c("questions") val questions: List<QuestionDto>?,
    @c("title") val title: String?
) {
    override fun toString() = "Faq(questions=$questions, title=$title)"
}
