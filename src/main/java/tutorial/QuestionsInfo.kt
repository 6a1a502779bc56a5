package tutorial

import tutorial.AnswerConfigData as AnswerConfig
import com.google.gson.annotations.SerializedName as c

/**
 * A missing question or answers key leaves that field null, so callers must handle null.
 */
data class QuestionsInfo(
    @c("question")
    val question: String? = null,
    @c("answers")
    val answers: List<AnswerConfig>? = null
)
