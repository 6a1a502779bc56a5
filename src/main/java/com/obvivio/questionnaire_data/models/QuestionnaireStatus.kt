/*
 * Holds one Gson-mapped boolean from is_questionnaire_answered, default false.
 */
package com.obvivio.questionnaire_data.models

import com.google.gson.annotations.SerializedName

class QuestionnaireStatus {
    @SerializedName("is_questionnaire_answered")
    var isQuestionnaireAnswered: Boolean = false
}
