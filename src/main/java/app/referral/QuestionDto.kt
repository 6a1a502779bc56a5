package app.referral

import com.google.gson.annotations.SerializedName as c

/**
 * One FAQ entry; either key may be absent.
 */
data class QuestionDto(
    @c("answer") val answer: String?,
    @c("question") val question: String?
)
