package app.coach.ui

import com.google.gson.annotations.SerializedName as c
import com.obvivio.basic.models.UserValidationData

/**
 * Validations default to an empty list when absent, while the other fields default to null.
 */
class SurveyQuestion(
    @c(value = "survey_options")
    val surveyOptions: List<String>? = null,

    @c(value = "survey_question")
    val surveyQuestion: String? = null,

    @c(value = "survey_tag")
    val surveyTag: String? = null,

    @c(value = "validations")
    val validations: List<UserValidationData>? = emptyList()
)
