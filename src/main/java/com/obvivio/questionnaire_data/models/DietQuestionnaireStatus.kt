/*
 * Gson model for the "is_questionnaire_answered" flag; it stays false unless JSON sets it.
 */
package com.obvivio.questionnaire_data.models

import com.google.gson.annotations.SerializedName

class DietQuestionnaireStatus {

        @SerializedName("is_questionnaire_answered")
        var questionnaireAnswered: Boolean = false
            private set
    }
