/*
 * Gson model for one choice question: text, subtext and its Option list, each nullable.
 */
package com.obvivio.diydietplanob.data.model.questionGroup

import com.google.gson.annotations.SerializedName

class QuestionDetail(
    @SerializedName("options") val options: List<Option>? = null,
    @SerializedName("question_subtext") val questionSubtext: String? = null,
    @SerializedName("question_text") val questionText: String? = null,
)
