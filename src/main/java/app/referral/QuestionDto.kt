package app.referral

import com.google.gson.annotations.SerializedName

/**
 * One FAQ entry; either key may be absent.
 */
data class QuestionDto(
    @SerializedName("answer") val answer: String?,
    @SerializedName("question") val question: String?
)
