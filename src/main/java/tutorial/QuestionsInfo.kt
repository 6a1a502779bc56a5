/*
 * Maps one question and its list of answer configs from JSON; absent keys leave null.
 */
package tutorial

import tutorial.AnswerConfigData as AnswerConfig
import com.google.gson.annotations.SerializedName

data class QuestionsInfo(
    @SerializedName("question")
    val question: String? = null,
    @SerializedName("answers")
    val answers: List<AnswerConfig>? = null
)
