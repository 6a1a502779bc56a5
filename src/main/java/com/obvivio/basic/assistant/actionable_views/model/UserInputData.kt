/*
 * Question payload read by Gson: text, a question type that is 0 when absent, an answer intent,
 * and options that stay null if none are sent.
 */
package com.obvivio.basic.assistant.actionable_views.model

import com.google.gson.annotations.SerializedName

class UserInputData : BaseAVHData {
    @SerializedName("question_type")
    var questionType = 0

    @SerializedName("answer_intent")
    var answerIntent: String? = null

    @SerializedName("question_text")
    var questionText: String? = null

    @SerializedName("options")
    var options: MutableList<InputOption>? = null
}
