/*
 * Immutable Gson-mapped survey holding answer options, a question, a tag sent with analytics, and
 * the user validations that decide whether the survey applies.
 */
package com.obvivio.basic.free_trial.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.models.UserValidationData

data class FtBackSurvey(
    @SerializedName("survey_options")
    val surveyOptions: List<String>? = null,
    @SerializedName("survey_question")
    val surveyQuestion: String? = null,
    @SerializedName("survey_tag")
    val surveyTag: String? = null,
    @SerializedName("validations")
    val validations: List<UserValidationData> = emptyList()
)
