package com.obvivio.basic.assistant.actionable_views.model

import com.google.gson.annotations.SerializedName as c

/**
 * Question type defaults to zero, and options are null when not sent.
 */
class UserInputData : BaseAVHData {
    @c("question_type")
    var questionType = 0

    @c("answer_intent")
    var answerIntent: String? = null

    @c("question_text")
    var questionText: String? = null

    @c("options")
    var options: MutableList<InputOption>? = null
}
