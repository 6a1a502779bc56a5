/*
 * Read-only Gson-mapped survey question with options, tag and validations.
 */
package app.coach.ui

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.models.UserValidationData

/**
 * validations defaults to an empty list but is nullable, so readers must still handle null.
 */
class SurveyQuestion(
    @SerializedName(value = "survey_options")
    val surveyOptions: List<String>? = null,

    @SerializedName(value = "survey_question")
    val surveyQuestion: String? = null,

    @SerializedName(value = "survey_tag")
    val surveyTag: String? = null,

    @SerializedName(value = "validations")
    val validations: List<UserValidationData>? = emptyList()
)
