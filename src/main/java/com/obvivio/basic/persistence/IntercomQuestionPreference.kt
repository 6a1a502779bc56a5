package com.obvivio.basic.persistence

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rest.models.ConfigSettingsData
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.intercom.question.model.IntercomQuestion
import wd.JsonMapper

class IntercomQuestionPreference(preference: SharedPreferences) :
    BaseSharedPreference(preference) {

    /**
     * get the corresponding object as per key from SQP F
     *
     * @return object as per the key
     */
    fun getIntercomQuestion(): IntercomQuestion? {
        val intercomQuestions = prefs.getString(INTERCOM_QUESTION, null)
        // A null or empty stored string returns null without parsing.
        return if (!ObvivioUtils.isEmpty(intercomQuestions)) {
            JsonMapper.getInstance().fromJson(intercomQuestions, IntercomQuestion::class.java)
        }else {
            null
        }
    }

    /**
     * Save intercom question model to SQP F
     * @param data Entire config settings data
     */
    fun saveIntercomQuestion(data: ConfigSettingsData?) {
        // Null data leaves the stored question untouched.
        data ?: return
        // Stores only the question part of the config. A null question is written as whatever
        // toJson gives for null.
        editor.putString(
            INTERCOM_QUESTION,
            JsonMapper.getInstance().toJson(data.intercomQuestion)
        )
            .commit()
    }

    companion object {

        /**
         * Static var for intercom question json
         */
        private const val INTERCOM_QUESTION = "intercom_question"

        private val instanceLazy = lazy {
            InstanceHolder.instance
        }

        fun getInstance(): IntercomQuestionPreference = instanceLazy.value
    }

    private object InstanceHolder {

        /**
         * Singleton built on first getInstance call, although the constructor is public so other
         * instances can also be made.
         */
        val instance: IntercomQuestionPreference =
            IntercomQuestionPreference(
                ObvivioApp.getInstance()
                    .getSharedPreferences("intercom_question", Context.MODE_PRIVATE)
            )
    }
}
