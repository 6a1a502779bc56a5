/*
 * Gson-mapped wrapper whose survey_data list stays null when absent.
 */
package app.coach.ui

import com.google.gson.annotations.SerializedName

class SurveyResponse {
    @SerializedName(value = "survey_data")
    var surveyData: MutableList<SurveyQuestion>? = null
        private set
}
