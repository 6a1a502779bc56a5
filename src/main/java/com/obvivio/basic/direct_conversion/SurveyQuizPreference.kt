/*
 * Stores one QuestionsResponse as Gson JSON under a single key in the "survey_preference"
 * SharedPreferences file. Each read parses the JSON again, and each write is committed at once
 * with commit(). One shared instance is created lazily through a holder object.
 */
package com.obvivio.basic.direct_conversion

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.questionnaire_data.models.QuestionsResponse
import json.GsonProvider

class SurveyQuizPreference private constructor(preference: SharedPreferences) :
    BaseSharedPreference(preference) {
    var surveyQuizData: QuestionsResponse?
        get() {
            val prefs = getPrefs()
            // A missing key returns null without parsing.
            val data = prefs.getString(KEY_SURVEY_QUIZ_DATA, null) ?: return null
            return GsonProvider.getGson()
                .fromJson(data, QuestionsResponse::class.java)
        }
        set(value) {
            val prefs = getEditor()
            if (value == null) {
                // In SharedPreferences, putting a null string removes the key, so later reads
                // return null.
                prefs.putString(KEY_SURVEY_QUIZ_DATA, null).commit()
            } else {
                prefs.putString(
                    KEY_SURVEY_QUIZ_DATA,
                    GsonProvider.getGson()
                        .toJson(value)
                )
                    .commit()
            }
        }

    companion object {
        private var PREF_NAME = "survey_preference"
        private const val KEY_SURVEY_QUIZ_DATA = "pref_survey_quiz_data"
        /**
         * Renames the private getter on the JVM so that it does not clash with the public
         * getInstance().
         */
        @get:JvmName("instanceValue")
        private val instance: SurveyQuizPreference by lazy {
            SharedInstanceHolder.sharedInstance
        }

        fun getInstance(): SurveyQuizPreference {
            return instance
        }
    }

    /**
     * The preferences file is opened only on first use, which requires the ObvivioApp instance to
     * exist by then.
     */
    private object SharedInstanceHolder {
        val sharedInstance = SurveyQuizPreference(
            ObvivioApp.getInstance().getSharedPreferences(
                PREF_NAME,
                Context.MODE_PRIVATE
            )
        )
    }
}
