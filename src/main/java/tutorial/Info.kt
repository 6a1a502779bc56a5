package tutorial

import com.google.gson.annotations.SerializedName as c

/**
 * The "title" key fills the property named text, not a property named title.
 */
data class Info(
    @c("questions_info") val QuestionInfo: List<QuestionsInfo>? = null,
    @c("sub_text") val subText: String? = null,
    @c("title") val text: String? = null
)
