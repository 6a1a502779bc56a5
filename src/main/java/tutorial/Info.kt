/*
 * Gson model for an option's info block; the JSON key "title" fills the property text.
 */
package tutorial

import com.google.gson.annotations.SerializedName

data class Info(
    @SerializedName("questions_info") val QuestionInfo: List<QuestionsInfo>? = null,
    @SerializedName("sub_text") val subText: String? = null,
    @SerializedName("title") val text: String? = null
)
