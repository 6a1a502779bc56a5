/*
 * Gson target pairing type metadata with questions; the lateinit fields throw if their key was
 * absent.
 */
package com.obvivio.questionnaire_data.models

import com.google.gson.annotations.SerializedName

class QuestionsResponse {
    @SerializedName("question_type_meta")
    lateinit var questionTypeMeta: QuestionTypeMeta
    @SerializedName("questions_info")
    lateinit var questionsInfo: List<Question>
}
