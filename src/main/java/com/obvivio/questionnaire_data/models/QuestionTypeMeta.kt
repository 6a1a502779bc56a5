/*
 * Gson-mapped question type, quiz config and active flag; config throws if read while unset.
 */
package com.obvivio.questionnaire_data.models

import com.google.gson.annotations.SerializedName

class QuestionTypeMeta {
    @SerializedName("question_type")
    var questionType: Int = 0
    @SerializedName("config")
    lateinit var config: QuizConfig
    @SerializedName("is_active")
    var isActive: Boolean = false
}
