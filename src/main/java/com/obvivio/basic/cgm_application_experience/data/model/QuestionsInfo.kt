/*
 * One question and its answer options, as parsed by Gson; both stay null when absent.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

data class QuestionsInfo(
    @SerializedName("question")
    val question: String? = null,
    @SerializedName("answers")
    val answers: List<AnswerConfigData>? = null
)
