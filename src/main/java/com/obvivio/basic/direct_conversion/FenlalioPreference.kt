/*
 * Stores one survey questionnaire response as JSON under a single key in the private
 * "survey_preference" file through one lazily built instance. Saving null writes null for that
 * key, and reading returns null when no string is stored.
 */
package com.obvivio.basic.direct_conversion

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.questionnaire_data.models.QuestionsResponse as QuestionnaireResponse
import wd.JsonMapper

class FenlalioPreference private constructor(preference: SharedPreferences) : BaseSharedPreference(preference) {

    private object Holder {
        val INSTANCE = FenlalioPreference(
            ObvivioApp.getInstance()
                .getSharedPreferences("survey_preference", Context.MODE_PRIVATE)
        )
    }

    fun getSurveyQuizData(): QuestionnaireResponse? {
        // Returns null without parsing when the key holds no string.
        val jsonData = getPrefs().getString(PREF_SURVEY_QUIZ_DATA, null) ?: return null
        return JsonMapper.getInstance().fromJson(jsonData, QuestionnaireResponse::class.java)
    }

    fun saveSurveyQuizData(surveyQuizData: QuestionnaireResponse?) {
        if (surveyQuizData == null) {
            editor.putString(PREF_SURVEY_QUIZ_DATA, null).commit()
            return
        }
        editor.putString(PREF_SURVEY_QUIZ_DATA, JsonMapper.getInstance().toJson(surveyQuizData)).commit()
    }

    companion object {
        private const val PREF_SURVEY_QUIZ_DATA = "pref_survey_quiz_data"

        /**
         * First access initializes Holder, which needs ObvivioApp.getInstance() to be available.
         */
        val INSTANCE: FenlalioPreference by lazy { Holder.INSTANCE }
    }
}
